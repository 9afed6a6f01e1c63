/*
 * Carries an opaque native address of an optional Token Type, with no accessors or cleanup. The
 * boolean constructor argument is ignored, and null maps to 0.
 */
package com.wellaro.mobile.internal;

public class SWIGTYPE_p_std__optionalT_nlp__Token__Type_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__optionalT_nlp__Token__Type_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__optionalT_nlp__Token__Type_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__optionalT_nlp__Token__Type_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
