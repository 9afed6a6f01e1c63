/*
 * Holds a text and a position in a native object, which MSpell.allChecks accepts in place of
 * separate word and position arguments. Both getters read the native fields on every call rather
 * than caching them, and delete frees the native object once when this proxy owns it.
 */
package com.wellaro.mobile.internal;

public class MSpellContext {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected MSpellContext(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MSpellContext obj) {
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
        MobileSpellJNI.delete_MSpellContext(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MSpellContext(String text, int pos) {
    this(MobileSpellJNI.new_MSpellContext(text, pos), true);
  }

  public String getText() {
    return MobileSpellJNI.MSpellContext_text_get(swigCPtr, this);
  }

  public int getPosition() {
    return MobileSpellJNI.MSpellContext_position_get(swigCPtr, this);
  }

}
