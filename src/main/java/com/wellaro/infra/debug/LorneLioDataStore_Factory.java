package com.wellaro.infra.debug;

import android.content.Context;

import sr.a_2;

public final class LorneLioDataStore_Factory implements a_2 {
  private final a_2<Context> contextProvider;

  public LorneLioDataStore_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LorneLioDataStore get() {
    // Each get() fetches the context anew and builds a separate LorneLioDataStore; two calls
    // never share a store through this factory.
    return newInstance(contextProvider.get());
  }

  public static LorneLioDataStore_Factory create(a_2<Context> contextProvider) {
    return new LorneLioDataStore_Factory(contextProvider);
  }

  public static LorneLioDataStore newInstance(Context context) {
    return new LorneLioDataStore(context);
  }
}
