/*
 * Wraps a native pairing of an Alert with a boolean, exposed as first and second through
 * MobileSpellJNI. Each public constructor creates an owned native object: a default one, one from
 * an alert and a flag, or one from another OptionalAlert. delete frees that object once, and only
 * if it is owned.
 */
package com.wellaro.mobile.internal;

public class OptionalAlert {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected OptionalAlert(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(OptionalAlert obj) {
    // Null maps to pointer 0, which the pair and copy constructors pass on to native code.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_OptionalAlert(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public OptionalAlert() {
    this(MobileSpellJNI.new_OptionalAlert__SWIG_0(), true);
  }

  public OptionalAlert(Alert _first, boolean _second) {
    this(MobileSpellJNI.new_OptionalAlert__SWIG_1(Alert.getCPtr(_first), _first, _second), true);
  }

  public OptionalAlert(OptionalAlert other) {
    this(MobileSpellJNI.new_OptionalAlert__SWIG_2(OptionalAlert.getCPtr(other), other), true);
  }

  public void setFirst(Alert value) {
    MobileSpellJNI.OptionalAlert_first_set(swigCPtr, this, Alert.getCPtr(value), value);
  }

  public Alert getFirst() {
    long cPtr = MobileSpellJNI.OptionalAlert_first_get(swigCPtr, this);
    // The returned Alert does not own its memory, so deleting it frees nothing; a 0 pointer gives
    // null.
    return (cPtr == 0) ? null : new Alert(cPtr, false);
  }

  public void setSecond(boolean value) {
    MobileSpellJNI.OptionalAlert_second_set(swigCPtr, this, value);
  }

  public boolean getSecond() {
    return MobileSpellJNI.OptionalAlert_second_get(swigCPtr, this);
  }

}
