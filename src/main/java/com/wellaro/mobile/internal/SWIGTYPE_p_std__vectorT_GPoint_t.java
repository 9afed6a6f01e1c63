/*
 * Wraps a bare native address with no operations of its own; getCPtr passes it on, giving 0 for a
 * null wrapper.
 */
package com.wellaro.mobile.internal;

public class SWIGTYPE_p_std__vectorT_GPoint_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__vectorT_GPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_GPoint_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_GPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
