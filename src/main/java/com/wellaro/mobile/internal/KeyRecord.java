/*
 * Stores one key in native memory: an int key_id, is_character and is_space flags, an int
 * unicode_char and a GRect. Each getter and setter calls MobileSpellJNI against swigCPtr, so no
 * value is cached in Java. The five-argument constructor passes its arguments to native code in
 * the order id, c, s, u, rect.
 */
package com.wellaro.mobile.internal;

public class KeyRecord {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected KeyRecord(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(KeyRecord obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        MobileSpellJNI.delete_KeyRecord(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public KeyRecord(int id, boolean c, boolean s, int u, GRect rect) {
    this(MobileSpellJNI.new_KeyRecord__SWIG_0(id, c, s, u, GRect.getCPtr(rect), rect), true);
  }
  
  public KeyRecord() {
    this(MobileSpellJNI.new_KeyRecord__SWIG_1(), true);
  }
  
  public void setKey_id(int value) {
    MobileSpellJNI.KeyRecord_key_id_set(swigCPtr, this, value);
  }
  
  public int getKey_id() {
    return MobileSpellJNI.KeyRecord_key_id_get(swigCPtr, this);
  }
  
  public void setIs_character(boolean value) {
    MobileSpellJNI.KeyRecord_is_character_set(swigCPtr, this, value);
  }
  
  public boolean getIs_character() {
    return MobileSpellJNI.KeyRecord_is_character_get(swigCPtr, this);
  }
  
  public void setIs_space(boolean value) {
    MobileSpellJNI.KeyRecord_is_space_set(swigCPtr, this, value);
  }
  
  public boolean getIs_space() {
    return MobileSpellJNI.KeyRecord_is_space_get(swigCPtr, this);
  }
  
  public void setUnicode_char(int value) {
    MobileSpellJNI.KeyRecord_unicode_char_set(swigCPtr, this, value);
  }
  
  public int getUnicode_char() {
    return MobileSpellJNI.KeyRecord_unicode_char_get(swigCPtr, this);
  }
  
  public void setRect(GRect value) {
    // Only the pointer of value is handed over; a null value becomes pointer 0.
    MobileSpellJNI.KeyRecord_rect_set(swigCPtr, this, GRect.getCPtr(value), value);
  }
  
  public GRect getRect() {
    // The GRect comes back with ownership false, so its delete only zeroes its own pointer; a zero
    // pointer gives null.
    long cPtr = MobileSpellJNI.KeyRecord_rect_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GRect(cPtr, false);
  }
  
}
