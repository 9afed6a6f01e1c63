package com.wellaro.sdk.core.capi.config.calls;

import com.wellaro.auth.headers.auth.TokenHeadersProvider;
import com.wellaro.sdk.core.capi.config.SuggestionBundlesSettingsApi;

import inject.LogoutCallProvider;

public final class UpdateSuggestionBundlesSettingsCall_Factory implements LogoutCallProvider {
  private final LogoutCallProvider settingsApiProvider;

  private final LogoutCallProvider tokenHeadersProvider;

  /**
   * Order matters: settings API first, token headers second. A swap still compiles because both
   * are LogoutCallProvider.
   */
  public UpdateSuggestionBundlesSettingsCall_Factory(
      LogoutCallProvider settingsApiProvider, LogoutCallProvider tokenHeadersProvider) {
    this.settingsApiProvider = settingsApiProvider;
    this.tokenHeadersProvider = tokenHeadersProvider;
  }

  public static UpdateSuggestionBundlesSettingsCall_Factory create(
      LogoutCallProvider settingsApiProvider, LogoutCallProvider tokenHeadersProvider) {
    return new UpdateSuggestionBundlesSettingsCall_Factory(settingsApiProvider,
        tokenHeadersProvider);
  }

  public static UpdateSuggestionBundlesSettingsCall newInstance(
      SuggestionBundlesSettingsApi settingsApi, TokenHeadersProvider tokenHeadersProvider) {
    return new UpdateSuggestionBundlesSettingsCall(settingsApi, tokenHeadersProvider);
  }

  /**
   * Each get() returns a separate UpdateSuggestionBundlesSettingsCall built from whatever the two
   * providers return at that moment.
   */
  @Override
  public UpdateSuggestionBundlesSettingsCall get() {
    return newInstance(
        (SuggestionBundlesSettingsApi) settingsApiProvider.get(),
        (TokenHeadersProvider) tokenHeadersProvider.get());
  }
}
