/*
 * Wraps a native Weights object with two doubles, general and personalized, reached through a long
 * pointer passed to MobileSpellJNI calls. The no-argument constructor allocates the object and
 * owns it; delete frees it only when owned, then zeroes the pointer, and finalize calls delete.
 */
package com.wellaro.mobile.internal;

public class Weights {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Weights(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Gives 0 for a null wrapper instead of throwing.
   */
  protected static long getCPtr(Weights weights)
  {
    if (weights == null)
      return 0L;
    return weights.swigCPtr;
  }

  protected void finalize()
  {
    delete();
  }

  public void setGeneral(double value)
  {
    MobileSpellJNI.Weights_general_set(this.swigCPtr, this, value);
  }

  public double getGeneral() {
    return MobileSpellJNI.Weights_general_get(this.swigCPtr, this);
  }

  public void setPersonalized(double value) {
    MobileSpellJNI.Weights_personalized_set(this.swigCPtr, this, value);
  }

  public double getPersonalized() {
    return MobileSpellJNI.Weights_personalized_get(this.swigCPtr, this);
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        MobileSpellJNI.delete_Weights(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public Weights() {
    this(MobileSpellJNI.new_Weights(), true);
  }
}
