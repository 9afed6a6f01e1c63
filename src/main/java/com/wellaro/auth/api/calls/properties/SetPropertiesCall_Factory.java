/*
 * Supplies SetPropertiesCall objects. get() pulls a PropertiesApi and a TokenHeadersProvider from
 * the stored providers and forwards them to newInstance, which invokes the constructor. The static
 * create is equivalent to the constructor, and newInstance serves callers that already have both
 * dependencies in hand.
 */
package com.wellaro.auth.api.calls.properties;

import com.wellaro.auth.api.PropertiesApi;
import com.wellaro.auth.headers.auth.TokenHeadersProvider;

import javax.inject.Provider;

public final class SetPropertiesCall_Factory implements Provider<SetPropertiesCall> {
  private final Provider<PropertiesApi> propertiesApiProvider;

  private final Provider<TokenHeadersProvider> tokenHeadersProvider;

  public SetPropertiesCall_Factory(Provider<PropertiesApi> propertiesApiProvider,
      Provider<TokenHeadersProvider> tokenHeadersProvider) {
    this.propertiesApiProvider = propertiesApiProvider;
    this.tokenHeadersProvider = tokenHeadersProvider;
  }

  @Override
  public SetPropertiesCall get() {
    // Each call resolves both providers afresh and builds a separate SetPropertiesCall, so two
    // get() calls never return the same object.
    return newInstance(propertiesApiProvider.get(), tokenHeadersProvider.get());
  }

  public static SetPropertiesCall_Factory create(
      Provider<PropertiesApi> propertiesApiProvider,
      Provider<TokenHeadersProvider> tokenHeadersProvider) {
    return new SetPropertiesCall_Factory(propertiesApiProvider, tokenHeadersProvider);
  }

  public static SetPropertiesCall newInstance(PropertiesApi propertiesApi,
      TokenHeadersProvider tokenHeadersProvider) {
    return new SetPropertiesCall(propertiesApi, tokenHeadersProvider);
  }
}
