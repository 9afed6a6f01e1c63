/*
 * Wraps a native suggestion record holding a text and three double scores; each getter and setter
 * reads or writes the native fields directly, so no values are cached on the Java side.
 */
package com.wellaro.mobile.internal;

public class Candidate {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Candidate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Candidate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native record only when this wrapper owns it, then clears the pointer so repeated
   * calls and the later finalize() are no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_Candidate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setText(String value) {
    MobileSpellJNI.Candidate_text_set(swigCPtr, this, value);
  }

  public String getText() {
    return MobileSpellJNI.Candidate_text_get(swigCPtr, this);
  }

  public void setGeneralScore(double value) {
    MobileSpellJNI.Candidate_generalScore_set(swigCPtr, this, value);
  }

  public double getGeneralScore() {
    return MobileSpellJNI.Candidate_generalScore_get(swigCPtr, this);
  }

  public void setPersonalScore(double value) {
    MobileSpellJNI.Candidate_personalScore_set(swigCPtr, this, value);
  }

  public double getPersonalScore() {
    return MobileSpellJNI.Candidate_personalScore_get(swigCPtr, this);
  }

  public void setWeightedScore(double value) {
    MobileSpellJNI.Candidate_weightedScore_set(swigCPtr, this, value);
  }

  public double getWeightedScore() {
    return MobileSpellJNI.Candidate_weightedScore_get(swigCPtr, this);
  }

  /**
   * The public constructor allocates a new native record that this wrapper owns.
   */
  public Candidate() {
    this(MobileSpellJNI.new_Candidate(), true);
  }

}
