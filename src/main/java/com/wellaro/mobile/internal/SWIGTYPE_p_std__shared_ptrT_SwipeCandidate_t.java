/*
 * Holds the address of a native shared pointer to a SwipeCandidate and frees nothing. The boolean
 * constructor argument is ignored, and getCPtr maps null to 0.
 */
package com.wellaro.mobile.internal;

public class SWIGTYPE_p_std__shared_ptrT_SwipeCandidate_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__shared_ptrT_SwipeCandidate_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__shared_ptrT_SwipeCandidate_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__shared_ptrT_SwipeCandidate_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
