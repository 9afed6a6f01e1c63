/*
 * Builds GetPropertiesCall objects for javax.inject consumers. get() resolves a PropertiesApi and
 * a TokenHeadersProvider from the two stored providers and passes them to newInstance, which calls
 * the constructor. The static create mirrors the constructor, and newInstance lets code that
 * already holds both dependencies skip the providers.
 */
package com.wellaro.auth.api.calls.properties;

import com.wellaro.auth.api.PropertiesApi;
import com.wellaro.auth.headers.auth.TokenHeadersProvider;

import javax.inject.Provider;

public final class GetPropertiesCall_Factory implements Provider<GetPropertiesCall> {
  private final Provider<PropertiesApi> propertiesApiProvider;

  private final Provider<TokenHeadersProvider> tokenHeadersProvider;

  public GetPropertiesCall_Factory(Provider<PropertiesApi> propertiesApiProvider,
      Provider<TokenHeadersProvider> tokenHeadersProvider) {
    this.propertiesApiProvider = propertiesApiProvider;
    this.tokenHeadersProvider = tokenHeadersProvider;
  }

  @Override
  public GetPropertiesCall get() {
    // Nothing is cached here: each get() resolves both providers again and returns a new call
    // object.
    return newInstance(propertiesApiProvider.get(), tokenHeadersProvider.get());
  }

  public static GetPropertiesCall_Factory create(
      Provider<PropertiesApi> propertiesApiProvider,
      Provider<TokenHeadersProvider> tokenHeadersProvider) {
    return new GetPropertiesCall_Factory(propertiesApiProvider, tokenHeadersProvider);
  }

  public static GetPropertiesCall newInstance(PropertiesApi propertiesApi,
      TokenHeadersProvider tokenHeadersProvider) {
    return new GetPropertiesCall(propertiesApi, tokenHeadersProvider);
  }
}
