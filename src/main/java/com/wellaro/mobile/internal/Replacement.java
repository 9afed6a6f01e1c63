/*
 * Wraps a native suggestion record holding a begin/end span, replacement text, a title, confidence
 * and similarity scores, a PName, a Type and a personalization flag. The constructors differ only
 * in which fields they pass to native code, and each produces an owning wrapper. Every accessor
 * forwards to MobileSpellJNI with the held address. Type values cross the boundary as ints through
 * swigValue() and swigToEnum().
 */
package com.wellaro.mobile.internal;

public class Replacement {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Replacement(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Replacement obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if ((swigCPtr != 0) && swigCMemOwn) {
      swigCMemOwn = false;
      MobileSpellJNI.delete_Replacement(swigCPtr);
    }
    swigCPtr = 0;
  }

  /**
   * Kinds of suggestion. Their native int codes come from the no-argument constructor, so they run
   * from 0 to 4 in declaration order (AUTOCORRECT 0, SWIPE 4). Inserting or reordering constants
   * here shifts those codes.
   */
  public enum Type {
    AUTOCORRECT,
    COMPLETION,
    SYNONYM,
    EMOJI,
    SWIPE;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * First tries the code as an array index, which succeeds when codes follow declaration order;
     * for example, 3 returns EMOJI directly. Otherwise it scans every constant and throws
     * IllegalArgumentException for an unknown code such as 7.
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

    @SuppressWarnings("unused")
    private Type() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Type(int swigValue) {
      this.swigValue = swigValue;
      // An explicit code resets the counter, so a following constant without a code continues from
      // that code plus one.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Type(Type swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because enum constructors may not read the enum's own
     * static fields. It matters only while the constants are being initialized.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  public Replacement(long begin, long end, String replacement, double confidence, PName pname, Type type) {
    this(MobileSpellJNI.new_Replacement__SWIG_0(begin, end, replacement, confidence, PName.getCPtr(pname), pname, type.swigValue()), true);
  }

  public Replacement(long begin, long end, String replacement, double confidence, double similarity, PName pname, Type type) {
    this(MobileSpellJNI.new_Replacement__SWIG_1(begin, end, replacement, confidence, similarity, PName.getCPtr(pname), pname, type.swigValue()), true);
  }

  public Replacement(long begin, long end, String replacement, String title, double confidence, PName pname, Type type) {
    this(MobileSpellJNI.new_Replacement__SWIG_2(begin, end, replacement, title, confidence, PName.getCPtr(pname), pname, type.swigValue()), true);
  }

  public Replacement(long begin, long end, String replacement, String title, double confidence, PName pname, Type type, boolean isFromPersonalization) {
    this(MobileSpellJNI.new_Replacement__SWIG_3(begin, end, replacement, title, confidence, PName.getCPtr(pname), pname, type.swigValue(), isFromPersonalization), true);
  }

  /**
   * Returns a separate owning wrapper, which must be deleted or finalized independently of this
   * one.
   */
  public Replacement asCompletion() {
    return new Replacement(MobileSpellJNI.Replacement_asCompletion(swigCPtr, this), true);
  }

  public void setBegin(long value) {
    MobileSpellJNI.Replacement_begin_set(swigCPtr, this, value);
  }

  public long getBegin() {
    return MobileSpellJNI.Replacement_begin_get(swigCPtr, this);
  }

  public void setEnd(long value) {
    MobileSpellJNI.Replacement_end_set(swigCPtr, this, value);
  }

  public long getEnd() {
    return MobileSpellJNI.Replacement_end_get(swigCPtr, this);
  }

  public void setReplacement(String value) {
    MobileSpellJNI.Replacement_replacement_set(swigCPtr, this, value);
  }

  public String getReplacement() {
    return MobileSpellJNI.Replacement_replacement_get(swigCPtr, this);
  }

  public void setTitle(String value) {
    MobileSpellJNI.Replacement_title_set(swigCPtr, this, value);
  }

  public String getTitle() {
    return MobileSpellJNI.Replacement_title_get(swigCPtr, this);
  }

  public void setConfidence(double value) {
    MobileSpellJNI.Replacement_confidence_set(swigCPtr, this, value);
  }

  public double getConfidence() {
    return MobileSpellJNI.Replacement_confidence_get(swigCPtr, this);
  }

  public void setPname(PName value) {
    MobileSpellJNI.Replacement_pname_set(swigCPtr, this, PName.getCPtr(value), value);
  }

  /**
   * The PName wrapper does not own its memory and depends on this Replacement staying alive. A
   * zero address yields null.
   */
  public PName getPname() {
    long cPtr = MobileSpellJNI.Replacement_pname_get(swigCPtr, this);
    return (cPtr == 0) ? null : new PName(cPtr, false);
  }

  public void setType(Type value) {
    MobileSpellJNI.Replacement_type_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Throws IllegalArgumentException if the native side holds an int that matches no Type code.
   */
  public Type getType() {
    return Type.swigToEnum(MobileSpellJNI.Replacement_type_get(swigCPtr, this));
  }

  public void setSimilarity(double value) {
    MobileSpellJNI.Replacement_similarity_set(swigCPtr, this, value);
  }

  public double getSimilarity() {
    return MobileSpellJNI.Replacement_similarity_get(swigCPtr, this);
  }

  public void setIsFromPersonalization(boolean value) {
    MobileSpellJNI.Replacement_isFromPersonalization_set(swigCPtr, this, value);
  }

  public boolean getIsFromPersonalization() {
    return MobileSpellJNI.Replacement_isFromPersonalization_get(swigCPtr, this);
  }

}
