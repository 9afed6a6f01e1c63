/*
 * Exposes a native vector of Replacement records as a random-access java.util.List. Each public
 * List operation calls a private do* helper that makes one MobileSpellJNI call against the held
 * native address. add, remove and removeRange raise modCount first so AbstractList iterators
 * detect structural changes. The list frees its native vector through delete() only when it owns
 * it.
 */
package com.wellaro.mobile.internal;

public class ReplacementList extends java.util.AbstractList<Replacement> implements java.util.RandomAccess {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ReplacementList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ReplacementList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if ((swigCPtr != 0) && swigCMemOwn) {
      swigCMemOwn = false;
      MobileSpellJNI.delete_ReplacementList(swigCPtr);
    }
    swigCPtr = 0;
  }

  /**
   * reserve sizes the native vector to the array length before appending, which avoids repeated
   * growth. For example, ten elements cause one reservation followed by ten appends.
   */
  public ReplacementList(Replacement[] initialElements) {
    this();
    reserve(initialElements.length);

    for (Replacement element : initialElements) {
      add(element);
    }
  }

  public ReplacementList(Iterable<Replacement> initialElements) {
    this();
    for (Replacement element : initialElements) {
      add(element);
    }
  }

  public Replacement get(int index) {
    return doGet(index);
  }

  public Replacement set(int index, Replacement e) {
    return doSet(index, e);
  }

  public boolean add(Replacement e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Replacement e) {
    modCount++;
    doAdd(index, e);
  }

  public Replacement remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Overrides AbstractList's element-by-element default, so a bulk removal such as subList(2,
   * 5).clear() becomes a single native call.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public ReplacementList() {
    this(MobileSpellJNI.new_ReplacementList__SWIG_0(), true);
  }

  /**
   * Copies natively from other's address. A null other is passed as address 0.
   */
  public ReplacementList(ReplacementList other) {
    this(MobileSpellJNI.new_ReplacementList__SWIG_1(ReplacementList.getCPtr(other), other), true);
  }

  public long capacity() {
    return MobileSpellJNI.ReplacementList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    MobileSpellJNI.ReplacementList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return MobileSpellJNI.ReplacementList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    MobileSpellJNI.ReplacementList_clear(swigCPtr, this);
  }

  /**
   * Builds count entries from value in native code. The new list owns its storage.
   */
  public ReplacementList(int count, Replacement value) {
    this(MobileSpellJNI.new_ReplacementList__SWIG_2(count, Replacement.getCPtr(value), value), true);
  }

  private int doSize() {
    return MobileSpellJNI.ReplacementList_doSize(swigCPtr, this);
  }

  private void doAdd(Replacement x) {
    MobileSpellJNI.ReplacementList_doAdd__SWIG_0(swigCPtr, this, Replacement.getCPtr(x), x);
  }

  private void doAdd(int index, Replacement x) {
    MobileSpellJNI.ReplacementList_doAdd__SWIG_1(swigCPtr, this, index, Replacement.getCPtr(x), x);
  }

  /**
   * Returns an owning wrapper, so the removed element's native memory is released when that
   * wrapper is deleted or finalized.
   */
  private Replacement doRemove(int index) {
    return new Replacement(MobileSpellJNI.ReplacementList_doRemove(swigCPtr, this, index), true);
  }

  /**
   * Non-owning wrapper (false): deleting it leaves the list untouched, but it relies on the list's
   * native storage staying valid.
   */
  private Replacement doGet(int index) {
    return new Replacement(MobileSpellJNI.ReplacementList_doGet(swigCPtr, this, index), false);
  }

  private Replacement doSet(int index, Replacement val) {
    return new Replacement(MobileSpellJNI.ReplacementList_doSet(swigCPtr, this, index, Replacement.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    MobileSpellJNI.ReplacementList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
