/*
 * Mirrors the native locale enumeration; constants are numbered from 0 in declaration order,
 * GLOBAL as 0 through CHINA as 4, and swigValue returns that number.
 */
package com.wellaro.mobile.internal;

public enum Locale {
  GLOBAL,
  US,
  CANADA,
  ASIA,
  CHINA;

  public final int swigValue() {
    return swigValue;
  }

  public static Locale swigToEnum(int swigValue) {
    Locale[] swigValues = Locale.class.getEnumConstants();
    // The index check resolves values 0 to 4 directly; a value such as -1 or 5 misses, finds no
    // match in the scan, and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Locale swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Locale.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private Locale() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private Locale(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private Locale(Locale swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
