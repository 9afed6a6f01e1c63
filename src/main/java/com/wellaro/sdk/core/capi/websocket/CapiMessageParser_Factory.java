/*
 * Builds CapiMessageParser objects around a Gson instance taken from a Provider. get() fetches the
 * Gson when it is called, and newInstance constructs a new parser with it, with no caching between
 * calls.
 */
package com.wellaro.sdk.core.capi.websocket;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class CapiMessageParser_Factory implements Provider {
  private final Provider<Gson> gsonProvider;

  public CapiMessageParser_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CapiMessageParser get() {
    return newInstance(gsonProvider.get());
  }

  public static CapiMessageParser_Factory create(Provider<Gson> gsonProvider) {
    return new CapiMessageParser_Factory(gsonProvider);
  }

  public static CapiMessageParser newInstance(Gson gson) {
    return new CapiMessageParser(gson);
  }
}
