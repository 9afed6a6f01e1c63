/*
 * Maps the twelve months to native integer values 0 through 11 in declaration order, for passing
 * to and from the native side.
 */
package com.wellaro.mobile.internal;

public enum Month {
  January,
  February,
  March,
  April,
  May,
  June,
  July,
  August,
  September,
  October,
  November,
  December;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the value as an index first, which succeeds for every value here, then scans all
   * constants, and otherwise throws IllegalArgumentException. For example, swigToEnum(3) returns
   * April and swigToEnum(12) throws.
   */
  public static Month swigToEnum(int swigValue) {
    Month[] swigValues = Month.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Month swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Month.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private Month() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private Month(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private Month(Month swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Keeps the counter outside the enum because enum constructors may not read the enum's own
   * non-constant static fields. Each constant uses the no-argument constructor and takes the next
   * value.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
