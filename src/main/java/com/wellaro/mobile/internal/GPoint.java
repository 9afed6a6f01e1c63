/*
 * Holds a point with x and y coordinates in native memory behind swigCPtr; getters and setters
 * read and write it through MobileSpellJNI on every call, with nothing cached in Java. Public
 * constructors create an owned point that delete or finalize releases, while the protected
 * constructor can wrap a borrowed pointer that delete only forgets.
 */
package com.wellaro.mobile.internal;

public class GPoint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected GPoint(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(GPoint obj)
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
        MobileSpellJNI.delete_GPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public GPoint(double xx, double yy) {
    this(MobileSpellJNI.new_GPoint__SWIG_0(xx, yy), true);
  }
  
  public GPoint() {
    this(MobileSpellJNI.new_GPoint__SWIG_1(), true);
  }
  
  public void setX(double value) {
    MobileSpellJNI.GPoint_x_set(swigCPtr, this, value);
  }
  
  public double getX() {
    return MobileSpellJNI.GPoint_x_get(swigCPtr, this);
  }
  
  public void setY(double value) {
    MobileSpellJNI.GPoint_y_set(swigCPtr, this, value);
  }
  
  public double getY() {
    return MobileSpellJNI.GPoint_y_get(swigCPtr, this);
  }
  
  public double distance(GPoint other) {
    // A null other is passed to native code as pointer 0.
    return MobileSpellJNI.GPoint_distance(swigCPtr, this, GPoint.getCPtr(other), other);
  }
  
  public boolean isCollinear(GPoint otherA, GPoint otherB) {
    return MobileSpellJNI.GPoint_isCollinear(swigCPtr, this, GPoint.getCPtr(otherA), otherA, GPoint.getCPtr(otherB), otherB);
  }
  
}
