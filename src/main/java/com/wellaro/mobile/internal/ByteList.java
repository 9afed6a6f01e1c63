/*
 * Java list view over a native sequence of short values: every read, write and size query goes
 * through MobileSpellJNI, and the Java object holds only a native pointer plus an ownership flag.
 * The java.util.List methods inherited from AbstractList are routed to private do* helpers, so
 * iteration, equality and subList all see the native contents. An owning instance frees its native
 * memory in delete(), which finalize() also calls.
 */
package com.wellaro.mobile.internal;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class ByteList extends AbstractList<Short> implements RandomAccess {
  /**
   * Native address; delete() resets it to 0, after which further delete() calls do nothing.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ByteList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ByteList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  @SuppressWarnings({"deprecation", "unchecked"})
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_ByteList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings({"deprecation", "unchecked"})
  public ByteList(short[] other) {
    this();
    // Reserving the full length first lets the native list grow once instead of repeatedly during
    // the adds.
    reserve(other.length);
    for (short val : other)
      add(val);
  }

  @SuppressWarnings({"deprecation", "unchecked"})
  public ByteList(Iterable<Short> other) {
    this();
    Iterator<Short> it = other.iterator();
    while (it.hasNext()) {
      // Unboxing means a null element in the source throws NullPointerException partway through,
      // leaving the earlier elements already added.
      add(it.next().shortValue());
    }
  }

  @Override
  @SuppressWarnings({"deprecation", "unchecked"})
  public Short get(int index) { return doGet(index); }

  @Override
  @SuppressWarnings({"deprecation", "unchecked"})
  public Short set(int index, Short e) { return doSet(index, e); }

  /**
   * Bumping modCount on structural changes makes AbstractList's iterators fail fast if the list is
   * changed mid-iteration; set leaves it alone because it does not change the size.
   */
  @Override
  @SuppressWarnings({"deprecation", "unchecked"})
  public boolean add(Short e) { modCount++; doAdd(e); return true; }

  @Override
  @SuppressWarnings({"deprecation", "unchecked"})
  public void add(int index, Short e) { modCount++; doAdd(index, e); }

  @Override
  @SuppressWarnings({"deprecation", "unchecked"})
  public Short remove(int index) { modCount++; return doRemove(index); }

  @Override
  @SuppressWarnings({"deprecation", "unchecked"})
  protected void removeRange(int fromIndex, int toIndex) { modCount++; doRemoveRange(fromIndex, toIndex); }

  @Override
  @SuppressWarnings({"deprecation", "unchecked"})
  public int size() { return doSize(); }

  public ByteList() {
    this(MobileSpellJNI.new_ByteList__SWIG_0(), true);
  }

  /**
   * getCPtr gives 0 for a null argument; the new native copy is owned by this wrapper.
   */
  public ByteList(ByteList arg0) {
    this(MobileSpellJNI.new_ByteList__SWIG_1(ByteList.getCPtr(arg0), arg0), true);
  }

  public long capacity() {
    return MobileSpellJNI.ByteList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    MobileSpellJNI.ByteList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return MobileSpellJNI.ByteList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    MobileSpellJNI.ByteList_clear(swigCPtr, this);
  }

  public ByteList(int count, short value) {
    this(MobileSpellJNI.new_ByteList__SWIG_2(count, value), true);
  }

  private int doSize() {
    return MobileSpellJNI.ByteList_doSize(swigCPtr, this);
  }

  private void doAdd(short x) {
    MobileSpellJNI.ByteList_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, short x) {
    MobileSpellJNI.ByteList_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private short doRemove(int index) {
    return MobileSpellJNI.ByteList_doRemove(swigCPtr, this, index);
  }

  private short doGet(int index) {
    return MobileSpellJNI.ByteList_doGet(swigCPtr, this, index);
  }

  private short doSet(int index, short val) {
    return MobileSpellJNI.ByteList_doSet(swigCPtr, this, index, val);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    MobileSpellJNI.ByteList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
