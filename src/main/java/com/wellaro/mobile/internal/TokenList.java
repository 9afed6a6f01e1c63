/*
 * Presents a native list of Token objects as a java.util.List by routing each AbstractList
 * operation to a private do-method that makes one MobileSpellJNI call. Tokens returned by get are
 * non-owning wrappers, while remove and set hand back owned ones that release their address when
 * deleted. Structural changes bump modCount so AbstractList iterators detect them.
 */
package com.wellaro.mobile.internal;

import java.util.AbstractList;
import java.util.RandomAccess;

public class TokenList extends AbstractList<Token> implements RandomAccess {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected TokenList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TokenList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Only an owned list is passed to delete_TokenList; the address is zeroed either way, so later
   * calls on this wrapper pass 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MobileSpellJNI.delete_TokenList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TokenList(Token[] initialElements) {
    this();
    // Reserves capacity for every element before adding; the Iterable constructor cannot do this
    // because it has no length.
    reserve(initialElements.length);

    for (Token element : initialElements) {
      add(element);
    }
  }

  public TokenList(Iterable<Token> initialElements) {
    this();
    for (Token element : initialElements) {
      add(element);
    }
  }

  public Token get(int index) {
    return doGet(index);
  }

  public Token set(int index, Token e) {
    return doSet(index, e);
  }

  public boolean add(Token e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Token e) {
    modCount++;
    doAdd(index, e);
  }

  public Token remove(int index) {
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

  public TokenList() {
    this(MobileSpellJNI.new_TokenList__SWIG_0(), true);
  }

  public TokenList(TokenList other) {
    this(MobileSpellJNI.new_TokenList__SWIG_1(TokenList.getCPtr(other), other), true);
  }

  public long capacity() {
    return MobileSpellJNI.TokenList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    MobileSpellJNI.TokenList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return MobileSpellJNI.TokenList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    MobileSpellJNI.TokenList_clear(swigCPtr, this);
  }

  public TokenList(int count, Token value) {
    // value is passed by address; a null Token becomes address 0 through getCPtr.
    this(MobileSpellJNI.new_TokenList__SWIG_2(count, Token.getCPtr(value), value), true);
  }

  private int doSize() {
    return MobileSpellJNI.TokenList_doSize(swigCPtr, this);
  }

  private void doAdd(Token x) {
    MobileSpellJNI.TokenList_doAdd__SWIG_0(swigCPtr, this, Token.getCPtr(x), x);
  }

  private void doAdd(int index, Token x) {
    MobileSpellJNI.TokenList_doAdd__SWIG_1(swigCPtr, this, index, Token.getCPtr(x), x);
  }

  private Token doRemove(int index) {
    return new Token(MobileSpellJNI.TokenList_doRemove(swigCPtr, this, index), true);
  }

  private Token doGet(int index) {
    // Ownership false means neither delete nor finalize on the returned Token calls delete_Token.
    return new Token(MobileSpellJNI.TokenList_doGet(swigCPtr, this, index), false);
  }

  private Token doSet(int index, Token val) {
    // The returned Token is owned, so it releases its address on delete or finalization; val keeps
    // its own wrapper.
    return new Token(MobileSpellJNI.TokenList_doSet(swigCPtr, this, index, Token.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    MobileSpellJNI.TokenList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
