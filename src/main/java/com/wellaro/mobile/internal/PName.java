/*
 * Wraps a native name value for each kind of suggestion or punctuation rule, each made through a
 * static factory. Every factory asks the native side for a new object and returns an owning proxy,
 * so each call allocates a separate native object. The caller frees it with delete or leaves it to
 * the finalizer. equals is not overridden, so two proxies from the same factory are never equal
 * and == between them is false. Only their toString text can be compared.
 */
package com.wellaro.mobile.internal;

public class PName {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected PName(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PName obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_PName(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Nothing is cached: every factory call here and below builds a fresh owning proxy.
   */
  public static PName DOUBLE_SPACE() { return new PName(MobileSpellJNI.PName_DOUBLE_SPACE(), true); }

  public static PName SPACE_BEFORE_PUNCT() { return new PName(MobileSpellJNI.PName_SPACE_BEFORE_PUNCT(), true); }

  public static PName NO_SPACE_AFTER_COMMA() { return new PName(MobileSpellJNI.PName_NO_SPACE_AFTER_COMMA(), true); }

  public static PName SPLIT_AM_PM() { return new PName(MobileSpellJNI.PName_SPLIT_AM_PM(), true); }

  public static PName QUESTION_MARK() { return new PName(MobileSpellJNI.PName_QUESTION_MARK(), true); }

  public static PName COMMA_AFTER_INTRO() { return new PName(MobileSpellJNI.PName_COMMA_AFTER_INTRO(), true); }

  public static PName BEFORE_STR_AVE() { return new PName(MobileSpellJNI.PName_BEFORE_STR_AVE(), true); }

  public static PName AUTOCORRECT_GENERAL() { return new PName(MobileSpellJNI.PName_AUTOCORRECT_GENERAL(), true); }

  public static PName AUTOCORRECT_CONFUSED() { return new PName(MobileSpellJNI.PName_AUTOCORRECT_CONFUSED(), true); }

  public static PName AUTOCORRECT_CONFUSED_LEARNED() { return new PName(MobileSpellJNI.PName_AUTOCORRECT_CONFUSED_LEARNED(), true); }

  public static PName AUTOCORRECT_HARDCODED() { return new PName(MobileSpellJNI.PName_AUTOCORRECT_HARDCODED(), true); }

  public static PName COMPLETION() { return new PName(MobileSpellJNI.PName_COMPLETION(), true); }

  public static PName EMOJI() { return new PName(MobileSpellJNI.PName_EMOJI(), true); }

  public static PName SWIPE_EMOJI() { return new PName(MobileSpellJNI.PName_SWIPE_EMOJI(), true); }

  public static PName SMART_EMOJI() { return new PName(MobileSpellJNI.PName_SMART_EMOJI(), true); }

  public static PName PERSONALIZED_AUTOCORRECT() { return new PName(MobileSpellJNI.PName_PERSONALIZED_AUTOCORRECT(), true); }

  public static PName PERSONALIZED_COMPLETION() { return new PName(MobileSpellJNI.PName_PERSONALIZED_COMPLETION(), true); }

  public static PName SENTENCE_COMPLETION() { return new PName(MobileSpellJNI.PName_SENTENCE_COMPLETION(), true); }

  public static PName SYNONYM() { return new PName(MobileSpellJNI.PName_SYNONYM(), true); }

  public static PName SWIPE() { return new PName(MobileSpellJNI.PName_SWIPE(), true); }

  /**
   * Asks the native side for the text on every call; after delete, the address passed is 0.
   */
  public String toString() {
    return MobileSpellJNI.PName_toString(swigCPtr, this);
  }

}
