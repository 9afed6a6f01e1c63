/*
 * Wraps a native personalization model built over a dictionary and a tokenizer, optionally with
 * persistent statistics. update feeds in text or token lists. serialize returns the collected
 * n-gram data as an owned object, and deserialize loads it from a ByteList. personalize rescores
 * candidates for a word using Weights. probability and getNgramCount query the model, while reset
 * and removeWord drop learned data. Every call forwards the stored native address together with
 * this object.
 */
package com.wellaro.mobile.internal;

public class Personalized {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Personalized(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Personalized obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_Personalized(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Only the addresses of the shared-pointer wrappers reach the native constructor.
   */
  public Personalized(SWIGTYPE_p_std__shared_ptrT_Dictionary_t dict, SWIGTYPE_p_std__shared_ptrT_nlp__Tokenizer_t tokenizer, SWIGTYPE_p_std__shared_ptrT_PersistentStatistics_t persistentStatistics) {
    this(MobileSpellJNI.new_Personalized__SWIG_0(SWIGTYPE_p_std__shared_ptrT_Dictionary_t.getCPtr(dict), SWIGTYPE_p_std__shared_ptrT_nlp__Tokenizer_t.getCPtr(tokenizer), SWIGTYPE_p_std__shared_ptrT_PersistentStatistics_t.getCPtr(persistentStatistics)), true);
  }

  /**
   * Leaves out persistent statistics; this form goes through its own native entry point.
   */
  public Personalized(SWIGTYPE_p_std__shared_ptrT_Dictionary_t dict, SWIGTYPE_p_std__shared_ptrT_nlp__Tokenizer_t tokenizer) {
    this(MobileSpellJNI.new_Personalized__SWIG_1(SWIGTYPE_p_std__shared_ptrT_Dictionary_t.getCPtr(dict), SWIGTYPE_p_std__shared_ptrT_nlp__Tokenizer_t.getCPtr(tokenizer)), true);
  }

  public void deserialize(ByteList bytes) {
  MobileSpellJNI.Personalized_deserialize(swigCPtr, this, ByteList.getCPtr(bytes), bytes);
  }

  public void update(String from) {
  MobileSpellJNI.Personalized_update__SWIG_0(swigCPtr, this, from);
  }

  public void update(TokenList tokens) {
  MobileSpellJNI.Personalized_update__SWIG_1(swigCPtr, this, TokenList.getCPtr(tokens), tokens);
  }

  public void flush() {
  MobileSpellJNI.Personalized_flush(swigCPtr, this);
  }

  public PersonalizedNGramData serialize() {
    return new PersonalizedNGramData(MobileSpellJNI.Personalized_serialize(swigCPtr, this), true);
  }

  /**
   * Returns a new owning wrapper over a native candidate vector; the input vector is passed by
   * address only.
   */
  public SWIGTYPE_p_std__vectorT_Candidate_t personalize(String word, SWIGTYPE_p_std__vectorT_Candidate_t candidates, Weights weights) {
    return new SWIGTYPE_p_std__vectorT_Candidate_t(MobileSpellJNI.Personalized_personalize__SWIG_0(swigCPtr, this, word, SWIGTYPE_p_std__vectorT_Candidate_t.getCPtr(candidates), Weights.getCPtr(weights), weights), true);
  }

  public SWIGTYPE_p_std__vectorT_Candidate_t personalize(String word, StringDoubleList kcStrings, Weights weights) {
    return new SWIGTYPE_p_std__vectorT_Candidate_t(MobileSpellJNI.Personalized_personalize__SWIG_1(swigCPtr, this, word, StringDoubleList.getCPtr(kcStrings), kcStrings, Weights.getCPtr(weights), weights), true);
  }

  /**
   * There are two forms, one for a single word and one for a token list, and both pass curTime
   * through unchanged.
   */
  public double probability(String word, long curTime) {
    return MobileSpellJNI.Personalized_probability__SWIG_0(swigCPtr, this, word, curTime);
  }

  public double probability(TokenList tokens, long curTime) {
    return MobileSpellJNI.Personalized_probability__SWIG_1(swigCPtr, this, TokenList.getCPtr(tokens), tokens, curTime);
  }

  public StringList getByPrefix(String prefix) {
    return new StringList(MobileSpellJNI.Personalized_getByPrefix(swigCPtr, this, prefix), true);
  }

  public int getNGramOrder() {
    return MobileSpellJNI.Personalized_getNGramOrder(swigCPtr, this);
  }

  public void reset() {
  MobileSpellJNI.Personalized_reset(swigCPtr, this);
  }

  public void removeWord(String word) {
  MobileSpellJNI.Personalized_removeWord(swigCPtr, this, word);
  }

  /**
   * Returns an owning opaque wrapper around the native 64-bit count rather than a Java long. This
   * form has no order argument and uses a separate native entry point from the form below.
   */
  public SWIGTYPE_p_uint64_t getNgramCount(String word) {
    return new SWIGTYPE_p_uint64_t(MobileSpellJNI.Personalized_getNgramCount__SWIG_0(swigCPtr, this, word), true);
  }

  public SWIGTYPE_p_uint64_t getNgramCount(String word, int order) {
    return new SWIGTYPE_p_uint64_t(MobileSpellJNI.Personalized_getNgramCount__SWIG_1(swigCPtr, this, word, order), true);
  }

  /**
   * Returns null when the native getter yields a zero address. Otherwise it returns a non-owning
   * Weights proxy, so deleting it never frees the native weights. Each call builds a new proxy
   * over the returned address.
   */
  public static Weights getAUTOCORRECT() {
    long cPtr = MobileSpellJNI.Personalized_AUTOCORRECT_get();
    return (cPtr == 0) ? null : new Weights(cPtr, false);
  }

}
