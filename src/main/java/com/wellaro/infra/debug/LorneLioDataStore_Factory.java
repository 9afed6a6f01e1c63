package com.wellaro.infra.debug;

import android.content.Context;

import javax.inject.Provider;

public final class LorneLioDataStore_Factory implements Provider {
  private final Provider<Context> contextProvider;

  public LorneLioDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LorneLioDataStore get() {
    // Each get() fetches the context anew and builds a separate LorneLioDataStore; two calls
    // never share a store through this factory.
    return newInstance(contextProvider.get());
  }

  public static LorneLioDataStore_Factory create(Provider<Context> contextProvider) {
    return new LorneLioDataStore_Factory(contextProvider);
  }

  public static LorneLioDataStore newInstance(Context context) {
    return new LorneLioDataStore(context);
  }
}
