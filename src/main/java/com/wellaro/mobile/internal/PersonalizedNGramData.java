/*
 * Wraps a native record of n-gram statistics plus an n-gram byte buffer, reached through a native
 * address stored in a long. Each getter and setter passes that address and this object to one
 * MobileSpellJNI call, so no field value is cached in Java. The native record is freed through
 * delete(), called either directly or from finalize(), and only when this wrapper owns it.
 */
package com.wellaro.mobile.internal;

public class PersonalizedNGramData {
  /**
   * True when this wrapper must free the native record; delete() clears it before the native free,
   * so a second call frees nothing.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected PersonalizedNGramData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0, so callers can hand a missing object to native code without
   * a null check.
   */
  protected static long getCPtr(PersonalizedNGramData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two delete() calls, or one racing finalize(), cannot both reach the
   * native free. The address is zeroed even when this wrapper does not own the record.
   */
  public synchronized void delete() {
    if ((swigCPtr != 0) && swigCMemOwn) {
      swigCMemOwn = false;
      MobileSpellJNI.delete_PersonalizedNGramData(swigCPtr);
    }
    swigCPtr = 0;
  }

  public void setNgramSize(long value) {
    MobileSpellJNI.PersonalizedNGramData_ngramSize_set(swigCPtr, this, value);
  }

  public long getNgramSize() {
    return MobileSpellJNI.PersonalizedNGramData_ngramSize_get(swigCPtr, this);
  }

  public void setNumberOfUniqueElements(long value) {
    MobileSpellJNI.PersonalizedNGramData_numberOfUniqueElements_set(swigCPtr, this, value);
  }

  public long getNumberOfUniqueElements() {
    return MobileSpellJNI.PersonalizedNGramData_numberOfUniqueElements_get(swigCPtr, this);
  }

  public void setNumberOfBODEntries(long value) {
    MobileSpellJNI.PersonalizedNGramData_numberOfBODEntries_set(swigCPtr, this, value);
  }

  public long getNumberOfBODEntries() {
    return MobileSpellJNI.PersonalizedNGramData_numberOfBODEntries_get(swigCPtr, this);
  }

  public void setMaxNumberOfBODCount(long value) {
    MobileSpellJNI.PersonalizedNGramData_maxNumberOfBODCount_set(swigCPtr, this, value);
  }

  public long getMaxNumberOfBODCount() {
    return MobileSpellJNI.PersonalizedNGramData_maxNumberOfBODCount_get(swigCPtr, this);
  }

  public void setNumberOfNGramsOnMaxBODCount(long value) {
    MobileSpellJNI.PersonalizedNGramData_numberOfNGramsOnMaxBODCount_set(swigCPtr, this, value);
  }

  public long getNumberOfNGramsOnMaxBODCount() {
    return MobileSpellJNI.PersonalizedNGramData_numberOfNGramsOnMaxBODCount_get(swigCPtr, this);
  }

  public void setMaxNumberOfNgramCount(long value) {
    MobileSpellJNI.PersonalizedNGramData_maxNumberOfNgramCount_set(swigCPtr, this, value);
  }

  public long getMaxNumberOfNgramCount() {
    return MobileSpellJNI.PersonalizedNGramData_maxNumberOfNgramCount_get(swigCPtr, this);
  }

  public void setMedianNumberOfNgramCount(long value) {
    MobileSpellJNI.PersonalizedNGramData_medianNumberOfNgramCount_set(swigCPtr, this, value);
  }

  public long getMedianNumberOfNgramCount() {
    return MobileSpellJNI.PersonalizedNGramData_medianNumberOfNgramCount_get(swigCPtr, this);
  }

  public void setNgramData(ByteList value) {
    MobileSpellJNI.PersonalizedNGramData_ngramData_set(swigCPtr, this, ByteList.getCPtr(value), value);
  }

  /**
   * The ByteList is non-owning (false), so it depends on this record staying alive. A zero native
   * address yields null.
   */
  public ByteList getNgramData() {
    long cPtr = MobileSpellJNI.PersonalizedNGramData_ngramData_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ByteList(cPtr, false);
  }

  public PersonalizedNGramData() {
    this(MobileSpellJNI.new_PersonalizedNGramData(), true);
  }

}
