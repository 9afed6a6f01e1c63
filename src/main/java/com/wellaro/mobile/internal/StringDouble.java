/*
 * Wraps a native string-and-double pair. The public constructors create the native object through
 * MobileSpellJNI and mark it owned, and the accessors read and write its two fields through single
 * native calls. delete releases the pair at most once.
 */
package com.wellaro.mobile.internal;

public class StringDouble {
  /**
   * When true, delete hands the pointer to MobileSpellJNI.delete_StringDouble; wrappers built with
   * false never release it.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected StringDouble(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StringDouble obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears the ownership flag before the native call and zeroes the pointer after it, so a
   * repeated call or a later finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_StringDouble(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public StringDouble() {
    this(MobileSpellJNI.new_StringDouble__SWIG_0(), true);
  }

  public StringDouble(String first, double second) {
    this(MobileSpellJNI.new_StringDouble__SWIG_1(first, second), true);
  }

  public StringDouble(StringDouble arg2) {
    this(MobileSpellJNI.new_StringDouble__SWIG_2(StringDouble.getCPtr(arg2), arg2), true);
  }

  public void setFirst(String value) {
    MobileSpellJNI.StringDouble_first_set(swigCPtr, this, value);
  }

  public String getFirst() {
    return MobileSpellJNI.StringDouble_first_get(swigCPtr, this);
  }

  public void setSecond(double value) {
    MobileSpellJNI.StringDouble_second_set(swigCPtr, this, value);
  }

  public double getSecond() {
    return MobileSpellJNI.StringDouble_second_get(swigCPtr, this);
  }

}
