/*
 * Holds an opaque native Dictionary address and frees nothing. getCPtr hands the address to native
 * calls and returns 0 for null.
 */
package com.wellaro.mobile.internal;

public class SWIGTYPE_p_Dictionary {
  private transient long swigCPtr;

  protected SWIGTYPE_p_Dictionary(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_Dictionary() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_Dictionary obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
