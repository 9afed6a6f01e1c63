/*
 * Wraps a native token record with text, begin and end values, plus two fields held through opaque
 * pointer wrappers. Constructors create an owned native object and each accessor is a single
 * MobileSpellJNI call. The nested Type enum converts between Java constants and the integers
 * passed to native code.
 */
package com.wellaro.mobile.internal;

public class Token {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Token(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Token obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Releases through delete_Token only if owned; zeroing the address makes repeat calls and
   * finalize do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_Token(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Token(String text_, long begin, long end, Token.Type type_, SWIGTYPE_p_std__optionalT_nlp__POSTag_t pos_tag_) {
    // The type is passed as its integer value, for example Type.Merged as 3.
    this(MobileSpellJNI.new_Token__SWIG_0(text_, begin, end, type_.swigValue(), SWIGTYPE_p_std__optionalT_nlp__POSTag_t.getCPtr(pos_tag_)), true);
  }

  public Token(String text_, long begin, long end, Token.Type type_) {
    this(MobileSpellJNI.new_Token__SWIG_1(text_, begin, end, type_.swigValue()), true);
  }

  public boolean isEOS() {
    return MobileSpellJNI.Token_isEOS__SWIG_0(swigCPtr, this);
  }

  /**
   * Static overload that checks a raw string without any Token object.
   */
  public static boolean isEOS(String token) {
    return MobileSpellJNI.Token_isEOS__SWIG_1(token);
  }

  public void setBegin(long value) {
    MobileSpellJNI.Token_begin_set(swigCPtr, this, value);
  }

  public long getBegin() {
    return MobileSpellJNI.Token_begin_get(swigCPtr, this);
  }

  public void setEnd(long value) {
    MobileSpellJNI.Token_end_set(swigCPtr, this, value);
  }

  public long getEnd() {
    return MobileSpellJNI.Token_end_get(swigCPtr, this);
  }

  public void setText(String value) {
    MobileSpellJNI.Token_text_set(swigCPtr, this, value);
  }

  public String getText() {
    return MobileSpellJNI.Token_text_get(swigCPtr, this);
  }

  public void setToken_type(SWIGTYPE_p_std__optionalT_nlp__Token__Type_t value) {
    MobileSpellJNI.Token_token_type_set(swigCPtr, this, SWIGTYPE_p_std__optionalT_nlp__Token__Type_t.getCPtr(value));
  }

  public SWIGTYPE_p_std__optionalT_nlp__Token__Type_t getToken_type() {
    // Each call makes a new wrapper marked as owner of the returned address, so its own delete or
    // finalize releases that address.
    return new SWIGTYPE_p_std__optionalT_nlp__Token__Type_t(MobileSpellJNI.Token_token_type_get(swigCPtr, this), true);
  }

  public void setPos_tag(SWIGTYPE_p_std__optionalT_nlp__POSTag_t value) {
    MobileSpellJNI.Token_pos_tag_set(swigCPtr, this, SWIGTYPE_p_std__optionalT_nlp__POSTag_t.getCPtr(value));
  }

  public SWIGTYPE_p_std__optionalT_nlp__POSTag_t getPos_tag() {
    return new SWIGTYPE_p_std__optionalT_nlp__POSTag_t(MobileSpellJNI.Token_pos_tag_get(swigCPtr, this), true);
  }

  public enum Type {
    Word,
    Punctuation,
    Other,
    Merged,
    Unknown;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Fast path: with the default numbering each value equals its ordinal, so swigToEnum(2)
     * indexes straight to Other. Otherwise a linear scan runs, and a value such as 7 or -1 matches
     * nothing and throws IllegalArgumentException.
     */
    public static Type swigToEnum(int swigValue) {
      Type[] swigValues = Type.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Type swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
    }

    private Type() {
      // Constants declared without an argument take numbers from the shared counter: Word 0,
      // Punctuation 1, Other 2, Merged 3, Unknown 4.
      this.swigValue = SwigNext.next++;
    }

    private Type(int swigValue) {
      this.swigValue = swigValue;
      // Resetting the counter makes the next argument-less constant continue at swigValue + 1.
      SwigNext.next = swigValue+1;
    }

    private Type(Type swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Enum constructors may not touch the enum's own static fields, so the counter lives in a nested class.
    private static class SwigNext {
      private static int next;
    }
  }

}
