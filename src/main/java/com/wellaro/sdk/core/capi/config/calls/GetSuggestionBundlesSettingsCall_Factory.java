/*
 * Builds GetSuggestionBundlesSettingsCall objects from two stored providers, one for the
 * SuggestionBundlesSettingsApi and one for TokenHeadersProvider. get() resolves both on every call
 * and passes them to newInstance, which also serves callers that already hold both instances.
 */
package com.wellaro.sdk.core.capi.config.calls;

import com.wellaro.auth.headers.auth.TokenHeadersProvider;
import com.wellaro.sdk.core.capi.config.SuggestionBundlesSettingsApi;

import javax.inject.Provider;

public final class GetSuggestionBundlesSettingsCall_Factory implements Provider {
  private final Provider settingsApiProvider;

  private final Provider tokenHeadersProvider;

  public GetSuggestionBundlesSettingsCall_Factory(
      Provider settingsApiProvider, Provider tokenHeadersProvider) {
    this.settingsApiProvider = settingsApiProvider;
    this.tokenHeadersProvider = tokenHeadersProvider;
  }

  public static GetSuggestionBundlesSettingsCall_Factory create(
      Provider settingsApiProvider, Provider tokenHeadersProvider) {
    return new GetSuggestionBundlesSettingsCall_Factory(settingsApiProvider, tokenHeadersProvider);
  }

  public static GetSuggestionBundlesSettingsCall newInstance(
      SuggestionBundlesSettingsApi settingsApi, TokenHeadersProvider tokenHeadersProvider) {
    return new GetSuggestionBundlesSettingsCall(settingsApi, tokenHeadersProvider);
  }

  @Override
  public GetSuggestionBundlesSettingsCall get() {
    // Argument order matches the constructor, API first and headers second. A provider of the
    // wrong type throws ClassCastException here.
    return newInstance(
        (SuggestionBundlesSettingsApi) settingsApiProvider.get(),
        (TokenHeadersProvider) tokenHeadersProvider.get());
  }
}
