/*
 * Holds a native pointer and ownership flag; it can only be created from package or subclass code
 * and freed through delete(), which releases memory only when owned.
 */
package com.wellaro.mobile.internal;

public class CandidateGenerator {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CandidateGenerator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CandidateGenerator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_CandidateGenerator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
