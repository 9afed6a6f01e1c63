package com.wellaro.infra.debug;

import android.content.Context;

import sr.a_2;

public final class WellaroClipboardDataStore_Factory implements a_2 {
  private final a_2<Context> contextProvider;

  public WellaroClipboardDataStore_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WellaroClipboardDataStore get() {
    // The context source is read on every call, and each call yields a new
    // WellaroClipboardDataStore bound to that context.
    return newInstance(contextProvider.get());
  }

  public static WellaroClipboardDataStore_Factory create(a_2<Context> contextProvider) {
    return new WellaroClipboardDataStore_Factory(contextProvider);
  }

  public static WellaroClipboardDataStore newInstance(Context context) {
    return new WellaroClipboardDataStore(context);
  }
}
