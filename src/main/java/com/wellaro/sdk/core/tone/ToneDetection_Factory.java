/*
 * Builds a new ToneDetection on every get(). create() instead always returns the single factory
 * held by InstanceHolder, since the factory itself keeps no state.
 */
package com.wellaro.sdk.core.tone;

import javax.inject.Provider;

public final class ToneDetection_Factory implements Provider<ToneDetection> {
  @Override
  public ToneDetection get() {
    return newInstance();
  }

  public static ToneDetection_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ToneDetection newInstance() {
    return new ToneDetection();
  }

  public static final class InstanceHolder {
    private static final ToneDetection_Factory INSTANCE = new ToneDetection_Factory();

    private InstanceHolder() {}
  }
}
