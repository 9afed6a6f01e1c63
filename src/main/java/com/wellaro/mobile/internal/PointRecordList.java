/*
 * Presents a native vector of GPointRecord as a random-access java.util.List, so standard List
 * code and iterators work on it. Public List methods delegate to private do* helpers, each a
 * single MobileSpellJNI call on the held address. Structural changes raise modCount so
 * AbstractList's iterators fail fast. The vector is freed through delete() or finalize() only when
 * owned.
 */
package com.wellaro.mobile.internal;

public class PointRecordList extends java.util.AbstractList<GPointRecord> implements java.util.RandomAccess {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected PointRecordList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PointRecordList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if ((swigCPtr != 0) && swigCMemOwn) {
      swigCMemOwn = false;
      MobileSpellJNI.delete_PointRecordList(swigCPtr);
    }
    swigCPtr = 0;
  }

  /**
   * Reserving the array length first means the appends below do not regrow native storage. A null
   * array throws NullPointerException at length.
   */
  public PointRecordList(GPointRecord[] initialElements) {
    this();
    reserve(initialElements.length);

    for (GPointRecord element : initialElements) {
      add(element);
    }
  }

  /**
   * The Iterable's size is unknown, so nothing is reserved. Elements are appended one at a time in
   * iteration order.
   */
  public PointRecordList(Iterable<GPointRecord> initialElements) {
    this();
    for (GPointRecord element : initialElements) {
      add(element);
    }
  }

  public GPointRecord get(int index) {
    return doGet(index);
  }

  public GPointRecord set(int index, GPointRecord e) {
    return doSet(index, e);
  }

  /**
   * Returns true unconditionally. modCount is raised before the native append, so iterators
   * created earlier throw ConcurrentModificationException on their next step.
   */
  public boolean add(GPointRecord e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, GPointRecord e) {
    modCount++;
    doAdd(index, e);
  }

  public GPointRecord remove(int index) {
    modCount++;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public PointRecordList() {
    this(MobileSpellJNI.new_PointRecordList__SWIG_0(), true);
  }

  public PointRecordList(PointRecordList other) {
    this(MobileSpellJNI.new_PointRecordList__SWIG_1(PointRecordList.getCPtr(other), other), true);
  }

  public long capacity() {
    return MobileSpellJNI.PointRecordList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    MobileSpellJNI.PointRecordList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return MobileSpellJNI.PointRecordList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    MobileSpellJNI.PointRecordList_clear(swigCPtr, this);
  }

  public PointRecordList(int count, GPointRecord value) {
    this(MobileSpellJNI.new_PointRecordList__SWIG_2(count, GPointRecord.getCPtr(value), value), true);
  }

  private int doSize() {
    return MobileSpellJNI.PointRecordList_doSize(swigCPtr, this);
  }

  private void doAdd(GPointRecord x) {
    MobileSpellJNI.PointRecordList_doAdd__SWIG_0(swigCPtr, this, GPointRecord.getCPtr(x), x);
  }

  private void doAdd(int index, GPointRecord x) {
    MobileSpellJNI.PointRecordList_doAdd__SWIG_1(swigCPtr, this, index, GPointRecord.getCPtr(x), x);
  }

  /**
   * The removed element comes back as an owning wrapper (true), which then becomes responsible for
   * freeing its native memory.
   */
  private GPointRecord doRemove(int index) {
    return new GPointRecord(MobileSpellJNI.PointRecordList_doRemove(swigCPtr, this, index), true);
  }

  /**
   * Non-owning wrapper (false): deleting it leaves the list element intact, but it relies on the
   * list staying alive.
   */
  private GPointRecord doGet(int index) {
    return new GPointRecord(MobileSpellJNI.PointRecordList_doGet(swigCPtr, this, index), false);
  }

  /**
   * The replaced element is returned as an owning wrapper, which matches List.set's contract of
   * returning the previous value.
   */
  private GPointRecord doSet(int index, GPointRecord val) {
    return new GPointRecord(MobileSpellJNI.PointRecordList_doSet(swigCPtr, this, index, GPointRecord.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    MobileSpellJNI.PointRecordList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
