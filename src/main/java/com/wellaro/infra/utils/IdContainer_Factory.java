package com.wellaro.infra.utils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IdContainer_Factory implements Factory<IdContainer> {
  public IdContainer_Factory() {
  }

  @Override
  public IdContainer get() {
    return newInstance();
  }

  public static IdContainer_Factory create() {
    return new IdContainer_Factory();
  }

  public static IdContainer newInstance() {
    return new IdContainer();
  }
}
