/*
 * Mirrors a native enumeration with three constants, each carrying an int swigValue exchanged with
 * native code; swigToEnum turns such an int back into a constant.
 */
package com.wellaro.mobile.internal;

public enum EmojiList {
  NONE,
  BASIC,
  FULL;

  public final int swigValue() {
    return swigValue;
  }

  public static EmojiList swigToEnum(int swigValue) {
    EmojiList[] swigValues = EmojiList.class.getEnumConstants();
    // Fast path: with default numbering NONE, BASIC and FULL get 0, 1 and 2, so swigToEnum(1)
    // indexes straight to BASIC; any other value falls to a linear scan, and a value such as 3
    // then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EmojiList swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EmojiList.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EmojiList() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EmojiList(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EmojiList(EmojiList swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
