/*
 * Opaque holder for one native address; getCPtr reads it back for native calls, returning 0 when
 * the wrapper is null.
 */
package com.wellaro.mobile.internal;

public class SWIGTYPE_p_uint64_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_uint64_t(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_uint64_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_uint64_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
