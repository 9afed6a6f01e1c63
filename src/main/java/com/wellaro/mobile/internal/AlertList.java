/*
 * Wraps a native list of alerts by its pointer and forwards every operation to MobileSpellJNI. The
 * public constructor creates an owned list, which delete or finalize frees once.
 */
package com.wellaro.mobile.internal;

public class AlertList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AlertList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AlertList obj) {
    // A null list maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Owned memory is freed once, and the pointer is zeroed either way, so repeat calls do
    // nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_AlertList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AlertList() {
    this(MobileSpellJNI.new_AlertList(), true);
  }

  /**
   * Sizes are long, while get and set take an int index.
   */
  public long size() {
    return MobileSpellJNI.AlertList_size(swigCPtr, this);
  }

  public long capacity() {
    return MobileSpellJNI.AlertList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    MobileSpellJNI.AlertList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return MobileSpellJNI.AlertList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    MobileSpellJNI.AlertList_clear(swigCPtr, this);
  }

  public void add(Alert x) {
    MobileSpellJNI.AlertList_add(swigCPtr, this, Alert.getCPtr(x), x);
  }

  public Alert get(int i) {
    // Each call wraps the element's pointer in a new non-owning Alert, so deleting that Alert
    // frees nothing in the list.
    return new Alert(MobileSpellJNI.AlertList_get(swigCPtr, this, i), false);
  }

  public void set(int i, Alert val) {
    MobileSpellJNI.AlertList_set(swigCPtr, this, i, Alert.getCPtr(val), val);
  }

}
