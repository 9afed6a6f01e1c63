/*
 * Wraps a native alert by its pointer and reads and writes each field through MobileSpellJNI
 * calls. swigCMemOwn says whether this wrapper frees the native object. Objects made by the public
 * constructors own it, while objects built around another object's pointer do not. delete frees
 * owned memory once and zeroes the pointer, and finalize calls delete when the wrapper is
 * collected.
 */
package com.wellaro.mobile.internal;

public class Alert {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Alert(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Alert obj) {
    // A null wrapper maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Clearing the flag and then the pointer makes a second delete, whether explicit or from
    // finalize, do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_Alert(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Alert() {
    this(MobileSpellJNI.new_Alert__SWIG_0(), true);
  }

  public Alert(long begin, long end, String replacement, DoubleList confidence, PName pname) {
    this(MobileSpellJNI.new_Alert__SWIG_1(begin, end, replacement, DoubleList.getCPtr(confidence), confidence, PName.getCPtr(pname), pname), true);
  }

  public void setBegin(long value) {
    MobileSpellJNI.Alert_begin_set(swigCPtr, this, value);
  }

  public long getBegin() {
    return MobileSpellJNI.Alert_begin_get(swigCPtr, this);
  }

  public void setEnd(long value) {
    MobileSpellJNI.Alert_end_set(swigCPtr, this, value);
  }

  public long getEnd() {
    return MobileSpellJNI.Alert_end_get(swigCPtr, this);
  }

  public void setReplacement(String value) {
    MobileSpellJNI.Alert_replacement_set(swigCPtr, this, value);
  }

  public String getReplacement() {
    return MobileSpellJNI.Alert_replacement_get(swigCPtr, this);
  }

  public void setConfidence(DoubleList value) {
    MobileSpellJNI.Alert_confidence_set(swigCPtr, this, DoubleList.getCPtr(value), value);
  }

  public DoubleList getConfidence() {
    long cPtr = MobileSpellJNI.Alert_confidence_get(swigCPtr, this);
    // The returned list does not own its memory, so deleting it frees nothing; a 0 pointer gives
    // null.
    return (cPtr == 0) ? null : new DoubleList(cPtr, false);
  }

  public void setIs_commonly_confused(boolean value) {
    MobileSpellJNI.Alert_is_commonly_confused_set(swigCPtr, this, value);
  }

  public boolean getIs_commonly_confused() {
    return MobileSpellJNI.Alert_is_commonly_confused_get(swigCPtr, this);
  }

  public void setPname(PName value) {
    MobileSpellJNI.Alert_pname_set(swigCPtr, this, PName.getCPtr(value), value);
  }

  public PName getPname() {
    long cPtr = MobileSpellJNI.Alert_pname_get(swigCPtr, this);
    // Like getConfidence, this returns a non-owning view, or null for pointer 0.
    return (cPtr == 0) ? null : new PName(cPtr, false);
  }

}
