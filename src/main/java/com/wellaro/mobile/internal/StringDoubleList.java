/*
 * Presents a native list of StringDouble pairs as a java.util.List. Each AbstractList operation
 * forwards to a private do-method that makes one MobileSpellJNI call with the stored address.
 * Structural changes bump modCount so AbstractList iterators fail fast. get returns a non-owning
 * element wrapper, while remove and set return owned ones.
 */
package com.wellaro.mobile.internal;

import java.util.AbstractList;
import java.util.RandomAccess;

public class StringDoubleList extends AbstractList<StringDouble> implements RandomAccess {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected StringDoubleList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StringDoubleList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper passes the address to delete_StringDoubleList; either way the pointer
   * is zeroed, so later calls and finalize skip the release.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_StringDoubleList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public StringDoubleList(StringDouble[] initialElements) {
    this();
    // The array length is known up front, so space is reserved once; an empty array reserves 0 and
    // adds nothing.
    reserve(initialElements.length);

    for (StringDouble element : initialElements) {
      add(element);
    }
  }

  public StringDoubleList(Iterable<StringDouble> initialElements) {
    this();
    for (StringDouble element : initialElements) {
      add(element);
    }
  }

  public StringDouble get(int index) {
    return doGet(index);
  }

  public StringDouble set(int index, StringDouble e) {
    return doSet(index, e);
  }

  /**
   * Returns true as the Collection contract requires, since every element is accepted.
   */
  public boolean add(StringDouble e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, StringDouble e) {
    modCount++;
    doAdd(index, e);
  }

  public StringDouble remove(int index) {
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

  public StringDoubleList() {
    this(MobileSpellJNI.new_StringDoubleList__SWIG_0(), true);
  }

  public StringDoubleList(StringDoubleList other) {
    this(MobileSpellJNI.new_StringDoubleList__SWIG_1(StringDoubleList.getCPtr(other), other), true);
  }

  public long capacity() {
    return MobileSpellJNI.StringDoubleList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    MobileSpellJNI.StringDoubleList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return MobileSpellJNI.StringDoubleList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    MobileSpellJNI.StringDoubleList_clear(swigCPtr, this);
  }

  public StringDoubleList(int count, StringDouble value) {
    this(MobileSpellJNI.new_StringDoubleList__SWIG_2(count, StringDouble.getCPtr(value), value), true);
  }

  private int doSize() {
    return MobileSpellJNI.StringDoubleList_doSize(swigCPtr, this);
  }

  private void doAdd(StringDouble x) {
    // Passing this and x alongside their addresses keeps both wrappers reachable during the native
    // call, so neither can be finalized while its pointer is in use.
    MobileSpellJNI.StringDoubleList_doAdd__SWIG_0(swigCPtr, this, StringDouble.getCPtr(x), x);
  }

  private void doAdd(int index, StringDouble x) {
    MobileSpellJNI.StringDoubleList_doAdd__SWIG_1(swigCPtr, this, index, StringDouble.getCPtr(x), x);
  }

  private StringDouble doRemove(int index) {
    // The removed element comes back owned, so its wrapper releases it on delete or finalization.
    return new StringDouble(MobileSpellJNI.StringDoubleList_doRemove(swigCPtr, this, index), true);
  }

  private StringDouble doGet(int index) {
    // Created with ownership false, so deleting or collecting the returned wrapper never calls
    // delete_StringDouble.
    return new StringDouble(MobileSpellJNI.StringDoubleList_doGet(swigCPtr, this, index), false);
  }

  private StringDouble doSet(int index, StringDouble val) {
    return new StringDouble(MobileSpellJNI.StringDoubleList_doSet(swigCPtr, this, index, StringDouble.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    MobileSpellJNI.StringDoubleList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
