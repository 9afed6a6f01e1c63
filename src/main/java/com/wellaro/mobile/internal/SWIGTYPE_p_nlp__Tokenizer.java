/*
 * Carries an opaque native Tokenizer address and frees nothing. The boolean constructor argument
 * is ignored, and getCPtr maps null to 0.
 */
package com.wellaro.mobile.internal;

public class SWIGTYPE_p_nlp__Tokenizer {
  private transient long swigCPtr;

  protected SWIGTYPE_p_nlp__Tokenizer(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_nlp__Tokenizer() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_nlp__Tokenizer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
