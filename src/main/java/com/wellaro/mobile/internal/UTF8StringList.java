/*
 * Exposes a native list of strings through java.util.List. Every AbstractList method goes to a
 * private do-method that makes one MobileSpellJNI call on the stored address. Elements move as
 * Java String values, so nothing returned needs releasing. add, remove and removeRange raise
 * modCount so AbstractList iterators notice structural changes.
 */
package com.wellaro.mobile.internal;

import java.util.AbstractList;
import java.util.RandomAccess;

public class UTF8StringList extends AbstractList<String> implements RandomAccess {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected UTF8StringList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UTF8StringList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before delete_UTF8StringList is called and the address is zeroed
   * afterwards, so a repeat call or finalize releases nothing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_UTF8StringList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UTF8StringList(String[] initialElements) {
    this();
    // Reserving the array length first sizes the native storage before the adds.
    reserve(initialElements.length);

    for (String element : initialElements) {
      add(element);
    }
  }

  public UTF8StringList(Iterable<String> initialElements) {
    this();
    for (String element : initialElements) {
      add(element);
    }
  }

  public String get(int index) {
    return doGet(index);
  }

  /**
   * Replacing an element is not structural, so modCount stays unchanged, as AbstractList expects.
   */
  public String set(int index, String e) {
    return doSet(index, e);
  }

  public boolean add(String e) {
    // Raised before the native add, so an iterator sees the change even if that call throws.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, String e) {
    modCount++;
    doAdd(index, e);
  }

  public String remove(int index) {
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

  public UTF8StringList() {
    this(MobileSpellJNI.new_UTF8StringList__SWIG_0(), true);
  }

  public UTF8StringList(UTF8StringList other) {
    this(MobileSpellJNI.new_UTF8StringList__SWIG_1(UTF8StringList.getCPtr(other), other), true);
  }

  public long capacity() {
    return MobileSpellJNI.UTF8StringList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    MobileSpellJNI.UTF8StringList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return MobileSpellJNI.UTF8StringList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    MobileSpellJNI.UTF8StringList_clear(swigCPtr, this);
  }

  /**
   * count and value go straight to the native constructor; no element wrapper is involved, since
   * value is a Java String.
   */
  public UTF8StringList(int count, String value) {
    this(MobileSpellJNI.new_UTF8StringList__SWIG_2(count, value), true);
  }

  private int doSize() {
    return MobileSpellJNI.UTF8StringList_doSize(swigCPtr, this);
  }

  private void doAdd(String x) {
    // this travels with the address, keeping the wrapper reachable so finalize cannot run while
    // the native call uses the pointer.
    MobileSpellJNI.UTF8StringList_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, String x) {
    MobileSpellJNI.UTF8StringList_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private String doRemove(int index) {
    return MobileSpellJNI.UTF8StringList_doRemove(swigCPtr, this, index);
  }

  private String doGet(int index) {
    return MobileSpellJNI.UTF8StringList_doGet(swigCPtr, this, index);
  }

  private String doSet(int index, String val) {
    return MobileSpellJNI.UTF8StringList_doSet(swigCPtr, this, index, val);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    MobileSpellJNI.UTF8StringList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
