/*
 * Wraps a native list of completions by its pointer and forwards every operation to
 * MobileSpellJNI. Both public constructors create a list that this wrapper owns and frees once, on
 * delete or finalize.
 */
package com.wellaro.mobile.internal;

public class CompletionList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CompletionList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CompletionList obj) {
    // Null maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A non-owning wrapper only drops its pointer; an owning one frees the native list first.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_CompletionList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CompletionList() {
    this(MobileSpellJNI.new_CompletionList__SWIG_0(), true);
  }

  public CompletionList(long n) {
    this(MobileSpellJNI.new_CompletionList__SWIG_1(n), true);
  }

  /**
   * Size and capacity are long, but get and set take an int index.
   */
  public long size() {
    return MobileSpellJNI.CompletionList_size(swigCPtr, this);
  }

  public long capacity() {
    return MobileSpellJNI.CompletionList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    MobileSpellJNI.CompletionList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return MobileSpellJNI.CompletionList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    MobileSpellJNI.CompletionList_clear(swigCPtr, this);
  }

  public void add(Completion x) {
    MobileSpellJNI.CompletionList_add(swigCPtr, this, Completion.getCPtr(x), x);
  }

  public Completion get(int i) {
    // Returns a new non-owning wrapper on each call, so deleting it frees nothing in the list.
    return new Completion(MobileSpellJNI.CompletionList_get(swigCPtr, this, i), false);
  }

  public void set(int i, Completion val) {
    MobileSpellJNI.CompletionList_set(swigCPtr, this, i, Completion.getCPtr(val), val);
  }

}
