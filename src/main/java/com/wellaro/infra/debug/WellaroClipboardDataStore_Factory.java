package com.wellaro.infra.debug;

import android.content.Context;

import javax.inject.Provider;

public final class WellaroClipboardDataStore_Factory implements Provider {
  private final Provider<Context> contextProvider;

  public WellaroClipboardDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WellaroClipboardDataStore get() {
    // The context source is read on every call, and each call yields a new
    // WellaroClipboardDataStore bound to that context.
    return newInstance(contextProvider.get());
  }

  public static WellaroClipboardDataStore_Factory create(Provider<Context> contextProvider) {
    return new WellaroClipboardDataStore_Factory(contextProvider);
  }

  public static WellaroClipboardDataStore newInstance(Context context) {
    return new WellaroClipboardDataStore(context);
  }
}
