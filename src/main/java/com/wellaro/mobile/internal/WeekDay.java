/*
 * Maps seven day constants to integer values and back, numbering them Sunday 0 through Saturday 6
 * in declaration order through a shared counter.
 */
package com.wellaro.mobile.internal;

public enum WeekDay {
  Sunday,
  Monday,
  Tuesday,
  Wednesday,
  Thursday,
  Friday,
  Saturday;

  public final int swigValue() {
    return swigValue;
  }

  public static WeekDay swigToEnum(int swigValue) {
    WeekDay[] swigValues = WeekDay.class.getEnumConstants();
    // swigToEnum(3) hits the direct index and returns Wednesday; 7 or a negative value falls
    // through the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (WeekDay swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + WeekDay.class + " with value " + swigValue);
  }

  private WeekDay() {
    this.swigValue = SwigNext.next++;
  }

  private WeekDay(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so the next argument-less constant is numbered swigValue + 1.
    SwigNext.next = swigValue+1;
  }

  private WeekDay(WeekDay swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  // Enum constructors may not touch the enum's own static fields, so the counter lives in a nested class.
  private static class SwigNext {
    private static int next;
  }
}
