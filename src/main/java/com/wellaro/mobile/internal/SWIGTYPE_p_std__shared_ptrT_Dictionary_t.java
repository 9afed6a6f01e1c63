/*
 * Holds the address of a native shared pointer to a Dictionary without managing it. The boolean
 * constructor argument is ignored, and getCPtr gives 0 for null.
 */
package com.wellaro.mobile.internal;

public class SWIGTYPE_p_std__shared_ptrT_Dictionary_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__shared_ptrT_Dictionary_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__shared_ptrT_Dictionary_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__shared_ptrT_Dictionary_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
