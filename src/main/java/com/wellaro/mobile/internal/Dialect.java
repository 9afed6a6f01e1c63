/*
 * Four dialect constants whose integer codes come from a counter in the nested SwigNext class,
 * giving 0 to 3 in declaration order; swigToEnum maps a code back to its constant.
 */
package com.wellaro.mobile.internal;

public enum Dialect {
  AMERICAN,
  BRITISH,
  CANADIAN,
  AUSTRALIAN;

  public final int swigValue() {
    return swigValue;
  }

  public static Dialect swigToEnum(int swigValue) {
    Dialect[] swigValues = Dialect.class.getEnumConstants();
    // Fast path: code 2 hits index 2, CANADIAN, directly; otherwise a linear scan runs, and a code
    // like 7 matches nothing and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Dialect swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Dialect.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private Dialect() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private Dialect(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private Dialect(Dialect swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
