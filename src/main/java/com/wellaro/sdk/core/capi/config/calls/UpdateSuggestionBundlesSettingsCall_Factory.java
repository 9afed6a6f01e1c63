/*
 * Builds UpdateSuggestionBundlesSettingsCall objects from a provider of
 * SuggestionBundlesSettingsApi and a provider of TokenHeadersProvider. Each get() resolves both,
 * casts them and builds a new call through newInstance.
 */
package com.wellaro.sdk.core.capi.config.calls;

import com.wellaro.auth.headers.auth.TokenHeadersProvider;
import com.wellaro.sdk.core.capi.config.SuggestionBundlesSettingsApi;

import javax.inject.Provider;

public final class UpdateSuggestionBundlesSettingsCall_Factory implements Provider {
  private final Provider settingsApiProvider;

  private final Provider tokenHeadersProvider;

  /**
   * Order matters: settings API first, token headers second. A swap still compiles because both
   * are Provider.
   */
  public UpdateSuggestionBundlesSettingsCall_Factory(
      Provider settingsApiProvider, Provider tokenHeadersProvider) {
    this.settingsApiProvider = settingsApiProvider;
    this.tokenHeadersProvider = tokenHeadersProvider;
  }

  public static UpdateSuggestionBundlesSettingsCall_Factory create(
      Provider settingsApiProvider, Provider tokenHeadersProvider) {
    // Forwards the providers unchanged, so the constructor's ordering rule applies here as well.
    return new UpdateSuggestionBundlesSettingsCall_Factory(settingsApiProvider,
        tokenHeadersProvider);
  }

  public static UpdateSuggestionBundlesSettingsCall newInstance(
      SuggestionBundlesSettingsApi settingsApi, TokenHeadersProvider tokenHeadersProvider) {
    return new UpdateSuggestionBundlesSettingsCall(settingsApi, tokenHeadersProvider);
  }

  @Override
  public UpdateSuggestionBundlesSettingsCall get() {
    // Both providers are queried on each call. If either one throws, no call object is built.
    return newInstance(
        (SuggestionBundlesSettingsApi) settingsApiProvider.get(),
        (TokenHeadersProvider) tokenHeadersProvider.get());
  }
}
