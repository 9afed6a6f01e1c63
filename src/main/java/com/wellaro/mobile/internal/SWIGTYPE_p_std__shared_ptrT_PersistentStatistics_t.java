/*
 * Holds the address of a native shared pointer to PersistentStatistics and never frees it. The
 * boolean constructor argument is ignored, and getCPtr returns 0 for a null wrapper.
 */
package com.wellaro.mobile.internal;

public class SWIGTYPE_p_std__shared_ptrT_PersistentStatistics_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__shared_ptrT_PersistentStatistics_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__shared_ptrT_PersistentStatistics_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__shared_ptrT_PersistentStatistics_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
