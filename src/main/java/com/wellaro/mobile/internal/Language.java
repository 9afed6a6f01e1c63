/*
 * Maps the native language enumeration to Java; each constant's swigValue is the int exchanged
 * with native code, and swigToEnum reverses the mapping.
 */
package com.wellaro.mobile.internal;

public enum Language {
  ENGLISH,
  FOREIGN,
  UNDEFINED;

  public final int swigValue() {
    return swigValue;
  }

  public static Language swigToEnum(int swigValue) {
    Language[] swigValues = Language.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Language swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Language.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private Language() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private Language(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private Language(Language swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the running counter outside the enum because enum constructors may not read the enum's
   * own static fields; ENGLISH, FOREIGN and UNDEFINED thus get 0, 1 and 2.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
