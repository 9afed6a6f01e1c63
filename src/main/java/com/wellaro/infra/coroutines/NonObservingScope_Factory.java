package com.wellaro.infra.coroutines;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NonObservingScope_Factory implements Factory<NonObservingScope> {
  public NonObservingScope_Factory() {
  }

  @Override
  public NonObservingScope get() {
    return newInstance();
  }

  public static NonObservingScope_Factory create() {
    return new NonObservingScope_Factory();
  }

  public static NonObservingScope newInstance() {
    return new NonObservingScope();
  }
}
