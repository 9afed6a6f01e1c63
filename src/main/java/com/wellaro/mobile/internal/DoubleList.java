/*
 * Presents a native vector of doubles, reached through the pointer in swigCPtr, as a Java
 * List<Double>. The public List methods box or unbox values and forward to private do* helpers,
 * each of which makes one MobileSpellJNI call with the pointer and this object. Add and remove
 * methods bump modCount first, so iterators inherited from AbstractList fail fast after a
 * structural change. The swigCMemOwn flag decides whether delete, which finalize also runs,
 * releases the native vector; after delete the pointer is zero.
 */
package com.wellaro.mobile.internal;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The <code>SWIG</code> wrapper of <code>std::vector<double></code>.
 * Implements <code>java.util.List</code> interface and can be used from Java code
 * simply as <code>java.util.List<Double></code>
 */
public class DoubleList extends AbstractList<Double> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected DoubleList(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(DoubleList obj)
  {
    // Null maps to pointer 0, which is what native calls then receive.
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
        // Clearing the flag before the native call means a later delete or finalize never releases
        // twice.
        swigCMemOwn = false;
        MobileSpellJNI.delete_DoubleList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public DoubleList(double[] initialElements) {
    this();
    // Reserving the array length first lets the loop append without the vector regrowing.
    reserve(initialElements.length);
    
    for (double element : initialElements) {
      add(element);
    }
  }
  
  public DoubleList(Iterable<Double> initialElements) {
    this();
    // Unboxing each Double here throws NullPointerException on a null element, and elements added
    // before it stay in the list.
    for (double element : initialElements) {
      add(element);
    }
  }
  
  public Double get(int index)
  {
    return doGet(index);
  }

  /**
   * Not a structural change, so modCount is left unchanged; a null e throws NullPointerException
   * when it is unboxed for doSet.
   */
  public Double set(int index, Double e) {
    return doSet(index, e);
  }

  public boolean add(Double e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Double e) {
    modCount++;
    doAdd(index, e);
  }

  public Double remove(int index) {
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
  
  public DoubleList() {
    this(MobileSpellJNI.new_DoubleList__SWIG_0(), true);
  }
  
  public DoubleList(DoubleList other) {
    this(MobileSpellJNI.new_DoubleList__SWIG_1(DoubleList.getCPtr(other), other), true);
  }
  
  public long capacity() {
    return MobileSpellJNI.DoubleList_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    MobileSpellJNI.DoubleList_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return MobileSpellJNI.DoubleList_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    MobileSpellJNI.DoubleList_clear(swigCPtr, this);
  }
  
  public DoubleList(int n, double value) {
    this(MobileSpellJNI.new_DoubleList__SWIG_2(n, value), true);
  }
  
  private int doSize() {
    return MobileSpellJNI.DoubleList_doSize(swigCPtr, this);
  }
  
  private void doAdd(double x) {
    MobileSpellJNI.DoubleList_doAdd__SWIG_0(swigCPtr, this, x);
  }
  
  private void doAdd(int i, double x) {
    MobileSpellJNI.DoubleList_doAdd__SWIG_1(swigCPtr, this, i, x);
  }
  
  private double doRemove(int i) {
    return MobileSpellJNI.DoubleList_doRemove(swigCPtr, this, i);
  }
  
  private double doGet(int i) {
    return MobileSpellJNI.DoubleList_doGet(swigCPtr, this, i);
  }
  
  private double doSet(int i, double x) {
    return MobileSpellJNI.DoubleList_doSet(swigCPtr, this, i, x);
  }
  
  private void doRemoveRange(int i, int j) {
    MobileSpellJNI.DoubleList_doRemoveRange(swigCPtr, this, i, j);
  }
  
}
