/*
 * Wraps a native encrypted configuration created from a path, handing the upcast handle to
 * Configuration while keeping its own, and frees the native object at most once on delete or
 * finalization.
 */
package com.wellaro.mobile.internal;

public class EncryptedConfiguration extends Configuration {
  private transient long swigCPtr;

  protected EncryptedConfiguration(long cPtr, boolean cMemoryOwn) {
    super(MobileSpellJNI.EncryptedConfiguration_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EncryptedConfiguration obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing ownership before the native delete keeps a repeated call from freeing the same
        // memory twice.
        swigCMemOwn = false;
        MobileSpellJNI.delete_EncryptedConfiguration(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The base class then releases its own copy of the handle.
    super.delete();
  }

  public EncryptedConfiguration(String path) {
    this(MobileSpellJNI.new_EncryptedConfiguration(path), true);
  }

}
