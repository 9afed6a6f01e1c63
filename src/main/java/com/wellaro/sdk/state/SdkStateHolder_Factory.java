/*
 * Supplies SdkStateHolder objects. create always returns the single factory in InstanceHolder, yet
 * get builds a new holder on every call, so any sharing of one holder has to happen outside this
 * factory.
 */
package com.wellaro.sdk.state;

import javax.inject.Provider;

public final class SdkStateHolder_Factory implements Provider {
  @Override
  public SdkStateHolder get() {
    return newInstance();
  }

  public static SdkStateHolder_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static SdkStateHolder newInstance() {
    return new SdkStateHolder();
  }

  public static final class InstanceHolder {
    private static final SdkStateHolder_Factory INSTANCE = new SdkStateHolder_Factory();

    private InstanceHolder() {}

    public static SdkStateHolder_Factory getInstance() {
      return INSTANCE;
    }
  }
}
