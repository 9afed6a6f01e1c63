/*
 * Pairs a native GPoint with a long time value; each accessor goes through MobileSpellJNI against
 * swigCPtr, and the record owns its native memory when built by a public constructor.
 */
package com.wellaro.mobile.internal;

public class GPointRecord {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected GPointRecord(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(GPointRecord obj)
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
        MobileSpellJNI.delete_GPointRecord(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setPoint(GPoint value) {
    // Only the pointer of value is passed; the Java wrapper is not kept.
    MobileSpellJNI.GPointRecord_point_set(swigCPtr, this, GPoint.getCPtr(value), value);
  }
  
  public GPoint getPoint() {
    // The returned GPoint is built with ownership false, so deleting it only zeroes its own
    // pointer and leaves the record intact; a zero pointer yields null.
    long cPtr = MobileSpellJNI.GPointRecord_point_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GPoint(cPtr, false);
  }
  
  public void setTime(long value) {
    MobileSpellJNI.GPointRecord_time_set(swigCPtr, this, value);
  }
  
  public long getTime() {
    return MobileSpellJNI.GPointRecord_time_get(swigCPtr, this);
  }
  
  public GPointRecord(GPoint point, long time) {
    this(MobileSpellJNI.new_GPointRecord__SWIG_0(GPoint.getCPtr(point), point, time), true);
  }
  
  public GPointRecord() {
    this(MobileSpellJNI.new_GPointRecord__SWIG_1(), true);
  }
  
}
