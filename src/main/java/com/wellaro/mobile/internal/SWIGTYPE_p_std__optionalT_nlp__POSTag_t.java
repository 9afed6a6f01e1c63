/*
 * Carries an opaque native address of an optional POSTag and offers no accessors or cleanup.
 * getCPtr returns 0 for a null wrapper.
 */
package com.wellaro.mobile.internal;

public class SWIGTYPE_p_std__optionalT_nlp__POSTag_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__optionalT_nlp__POSTag_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__optionalT_nlp__POSTag_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__optionalT_nlp__POSTag_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
