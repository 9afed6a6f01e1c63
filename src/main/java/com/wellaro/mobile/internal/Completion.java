/*
 * Wraps a native completion by its pointer and forwards each field get and set to MobileSpellJNI.
 * Both public constructors create an owned native object. delete frees it only if owned, and only
 * once, and finalize calls delete when the wrapper is collected.
 */
package com.wellaro.mobile.internal;

public class Completion {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Completion(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Completion obj) {
    // Null maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Ownership is cleared before the free and the pointer is zeroed after it, so repeated delete
    // calls, including one from finalize, do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_Completion(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Completion() {
    this(MobileSpellJNI.new_Completion__SWIG_0(), true);
  }

  public Completion(long begin, long end, String word, double confidence) {
    // Builds the native object from the four values, which core Completion.fromNative later reads
    // back through the getters.
    this(MobileSpellJNI.new_Completion__SWIG_1(begin, end, word, confidence), true);
  }

  public void setBegin(long value) {
    MobileSpellJNI.Completion_begin_set(swigCPtr, this, value);
  }

  public long getBegin() {
    return MobileSpellJNI.Completion_begin_get(swigCPtr, this);
  }

  public void setEnd(long value) {
    MobileSpellJNI.Completion_end_set(swigCPtr, this, value);
  }

  public long getEnd() {
    return MobileSpellJNI.Completion_end_get(swigCPtr, this);
  }

  public void setWord(String value) {
    MobileSpellJNI.Completion_word_set(swigCPtr, this, value);
  }

  public String getWord() {
    return MobileSpellJNI.Completion_word_get(swigCPtr, this);
  }

  public void setConfidence(double value) {
    MobileSpellJNI.Completion_confidence_set(swigCPtr, this, value);
  }

  public double getConfidence() {
    return MobileSpellJNI.Completion_confidence_get(swigCPtr, this);
  }

}
