/*
 * Maps feedback kinds to native integer values, numbered from zero in declaration order, and
 * converts values back to constants.
 */
package com.wellaro.mobile.internal;

public enum FeedbackType {
  TYPE_AUTOCORRECT,
  TYPE_COMPLETION;

  public final int swigValue() {
    return swigValue;
  }

  public static FeedbackType swigToEnum(int swigValue) {
    FeedbackType[] swigValues = FeedbackType.class.getEnumConstants();
    // When values match positions (TYPE_COMPLETION is 1 at index 1), this direct lookup succeeds;
    // otherwise a linear scan follows, and unknown values throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (FeedbackType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FeedbackType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private FeedbackType() {
    // Each argument-less constant takes the running counter, so TYPE_AUTOCORRECT gets 0 and
    // TYPE_COMPLETION gets 1.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private FeedbackType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private FeedbackType(FeedbackType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because enum constructors cannot touch the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
