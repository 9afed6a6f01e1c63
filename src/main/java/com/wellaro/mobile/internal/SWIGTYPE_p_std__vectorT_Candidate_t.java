/*
 * Carries the address of a native vector of Candidate, with no list access or cleanup. getCPtr
 * passes that address on and gives 0 for null.
 */
package com.wellaro.mobile.internal;

public class SWIGTYPE_p_std__vectorT_Candidate_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__vectorT_Candidate_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_Candidate_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_Candidate_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
