/*
 * Wraps a native predictor built from a locale string and an MSpell corrector, and takes a
 * keyboard layout as a KeyRecordList through setupLayout. getKey and getKeyImpl turn a GPoint into
 * an int, and predict turns a PointRecordList plus the previous word and a count k into a
 * ReplacementList. Only the native pointers of spellCorrector, keys and the other object arguments
 * are passed on; this class keeps no reference to their Java wrappers.
 */
package com.wellaro.mobile.internal;

public class KeyPredictor {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected KeyPredictor(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(KeyPredictor obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        MobileSpellJNI.delete_KeyPredictor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public KeyPredictor(String locale_full_string, MSpell spellCorrector) {
    this(MobileSpellJNI.new_KeyPredictor(locale_full_string, MSpell.getCPtr(spellCorrector), spellCorrector), true);
  }
  
  public void setupLayout(KeyRecordList keys) {
    MobileSpellJNI.KeyPredictor_setupLayout(swigCPtr, this, KeyRecordList.getCPtr(keys), keys);
  }
  
  public int getKey(GPoint point, String character) {
    return MobileSpellJNI.KeyPredictor_getKey(swigCPtr, this, GPoint.getCPtr(point), point, character);
  }
  
  public int getKeyImpl(GPoint point, double dist_sq, DoubleList distances) {
    return MobileSpellJNI.KeyPredictor_getKeyImpl(swigCPtr, this, GPoint.getCPtr(point), point, dist_sq, DoubleList.getCPtr(distances), distances);
  }
  
  public ReplacementList predict(PointRecordList points, String prev_word, int k, boolean allow_commands) {
    // The ReplacementList is owned by the caller, so delete or finalize releases it.
    return new ReplacementList(MobileSpellJNI.KeyPredictor_predict__SWIG_0(swigCPtr, this, PointRecordList.getCPtr(points), points, prev_word, k, allow_commands), true);
  }
  
  /**
   * Calls a separate native entry that takes no allow_commands argument.
   */
  public ReplacementList predict(PointRecordList points, String prev_word, int k) {
    return new ReplacementList(MobileSpellJNI.KeyPredictor_predict__SWIG_1(swigCPtr, this, PointRecordList.getCPtr(points), points, prev_word, k), true);
  }
  
  public SWIGTYPE_p_std__vectorT_GPoint_t getGesture(String word, boolean smooth) {
    // Wraps the result in an opaque handle created with ownership true.
    return new SWIGTYPE_p_std__vectorT_GPoint_t(MobileSpellJNI.KeyPredictor_getGesture__SWIG_0(swigCPtr, this, word, smooth), true);
  }
  
  public SWIGTYPE_p_std__vectorT_GPoint_t getGesture(String word) {
    return new SWIGTYPE_p_std__vectorT_GPoint_t(MobileSpellJNI.KeyPredictor_getGesture__SWIG_1(swigCPtr, this, word), true);
  }
  
}
