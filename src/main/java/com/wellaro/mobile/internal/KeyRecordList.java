/*
 * Exposes a native vector of KeyRecord values as a Java List<KeyRecord>, forwarding each List
 * method to a private do* helper that calls MobileSpellJNI with swigCPtr. Structural changes
 * through add and remove bump modCount, so inherited iterators fail fast. Elements cross as native
 * pointers, and the ownership of each returned wrapper depends on the operation: get borrows,
 * while remove and set hand back an owned object.
 */
package com.wellaro.mobile.internal;

import java.util.AbstractList;
import java.util.RandomAccess;

public class KeyRecordList extends AbstractList<KeyRecord> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected KeyRecordList(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(KeyRecordList obj)
  {
    // Null yields pointer 0, which doAdd and the copy constructor pass on unchanged.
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
        MobileSpellJNI.delete_KeyRecordList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public KeyRecordList(KeyRecord[] initialElements) {
    this();
    // Reserving the array length up front lets the loop append without regrowing the vector.
    reserve(initialElements.length);
    
    for (KeyRecord element : initialElements) {
      add(element);
    }
  }
  
  public KeyRecordList(Iterable<KeyRecord> initialElements) {
    this();
    for (KeyRecord element : initialElements) {
      add(element);
    }
  }
  
  public KeyRecord get(int index)
  {
    return doGet(index);
  }

  public KeyRecord set(int index, KeyRecord e) {
    return doSet(index, e);
  }

  public boolean add(KeyRecord e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, KeyRecord e) {
    modCount++;
    doAdd(index, e);
  }

  public KeyRecord remove(int index) {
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
  
  public KeyRecordList() {
    this(MobileSpellJNI.new_KeyRecordList__SWIG_0(), true);
  }
  
  public KeyRecordList(KeyRecordList other) {
    this(MobileSpellJNI.new_KeyRecordList__SWIG_1(KeyRecordList.getCPtr(other), other), true);
  }
  
  public long capacity() {
    return MobileSpellJNI.KeyRecordList_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    MobileSpellJNI.KeyRecordList_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return MobileSpellJNI.KeyRecordList_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    MobileSpellJNI.KeyRecordList_clear(swigCPtr, this);
  }
  
  public KeyRecordList(int n, KeyRecord value) {
    this(MobileSpellJNI.new_KeyRecordList__SWIG_2(n, KeyRecord.getCPtr(value), value), true);
  }
  
  private int doSize() {
    return MobileSpellJNI.KeyRecordList_doSize(swigCPtr, this);
  }
  
  private void doAdd(KeyRecord x) {
    // Passes the pointer of x; a null x becomes pointer 0.
    MobileSpellJNI.KeyRecordList_doAdd__SWIG_0(swigCPtr, this, KeyRecord.getCPtr(x), x);
  }
  
  private void doAdd(int i, KeyRecord x) {
    MobileSpellJNI.KeyRecordList_doAdd__SWIG_1(swigCPtr, this, i, KeyRecord.getCPtr(x), x);
  }
  
  private KeyRecord doRemove(int i) {
    // The removed element comes back as an owned wrapper that delete or finalize releases.
    return new KeyRecord(MobileSpellJNI.KeyRecordList_doRemove(swigCPtr, this, i), true);
  }
  
  private KeyRecord doGet(int i) {
    // Non-owning view of the list's element. Each call builds a new wrapper, and KeyRecord does
    // not override equals, so contains and indexOf from AbstractList match by identity and miss a
    // record fetched by an earlier get.
    return new KeyRecord(MobileSpellJNI.KeyRecordList_doGet(swigCPtr, this, i), false);
  }
  
  private KeyRecord doSet(int i, KeyRecord x) {
    // The returned wrapper is marked as owned, so its delete or finalize makes the native release
    // call.
    return new KeyRecord(MobileSpellJNI.KeyRecordList_doSet(swigCPtr, this, i, KeyRecord.getCPtr(x), x), true);
  }
  
  private void doRemoveRange(int i, int j) {
    MobileSpellJNI.KeyRecordList_doRemoveRange(swigCPtr, this, i, j);
  }
  
}
