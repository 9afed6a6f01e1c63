/*
 * Describes a native rectangle by an origin GPoint, a width and a height, with every accessor and
 * query calling MobileSpellJNI against swigCPtr. Geometry queries take a GPoint by pointer. The
 * queries that return a GRect or GPoint wrap a fresh native object marked as owned, whereas
 * getOrigin hands back a non-owning view.
 */
package com.wellaro.mobile.internal;

public class GRect {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected GRect(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(GRect obj)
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
        MobileSpellJNI.delete_GRect(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setOrigin(GPoint value) {
    MobileSpellJNI.GRect_origin_set(swigCPtr, this, GPoint.getCPtr(value), value);
  }
  
  public GPoint getOrigin() {
    // Ownership false: deleting the returned point leaves this rectangle's memory untouched; a
    // zero pointer gives null.
    long cPtr = MobileSpellJNI.GRect_origin_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GPoint(cPtr, false);
  }
  
  public void setWidth(double value) {
    MobileSpellJNI.GRect_width_set(swigCPtr, this, value);
  }
  
  public double getWidth() {
    return MobileSpellJNI.GRect_width_get(swigCPtr, this);
  }
  
  public void setHeight(double value) {
    MobileSpellJNI.GRect_height_set(swigCPtr, this, value);
  }
  
  public double getHeight() {
    return MobileSpellJNI.GRect_height_get(swigCPtr, this);
  }
  
  public GRect(GPoint point, double width, double height) {
    this(MobileSpellJNI.new_GRect__SWIG_0(GPoint.getCPtr(point), point, width, height), true);
  }
  
  public GRect() {
    this(MobileSpellJNI.new_GRect__SWIG_1(), true);
  }
  
  public GRect getDecreased(double delta) {
    // The caller owns the new rectangle; delete releases it at once, otherwise finalize does.
    return new GRect(MobileSpellJNI.GRect_getDecreased(swigCPtr, this, delta), true);
  }
  
  public GPoint getCenter() {
    return new GPoint(MobileSpellJNI.GRect_getCenter(swigCPtr, this), true);
  }
  
  public boolean contains(GPoint p) {
    // A null p reaches native code as pointer 0.
    return MobileSpellJNI.GRect_contains(swigCPtr, this, GPoint.getCPtr(p), p);
  }
  
  public double distanceTo(GPoint p) {
    return MobileSpellJNI.GRect_distanceTo(swigCPtr, this, GPoint.getCPtr(p), p);
  }
  
  public GPoint getIntercept(GPoint p) {
    return new GPoint(MobileSpellJNI.GRect_getIntercept(swigCPtr, this, GPoint.getCPtr(p), p), true);
  }
  
}
