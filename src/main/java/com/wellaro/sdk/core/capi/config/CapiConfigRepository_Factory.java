/*
 * Assembles a CapiConfigRepository from six collaborators: get and update calls for Cheetah
 * settings, get and update calls for suggestion bundles settings, a UserInfoProvider and a
 * SuggestionBundlesConfigProvider. The constructor or create() stores one raw provider per
 * collaborator. get() resolves all six on each call, casts each to its type and passes them to
 * newInstance in a fixed order. newInstance can also be called directly with ready objects, which
 * skips the providers entirely.
 */
package com.wellaro.sdk.core.capi.config;

import com.wellaro.auth.manager.UserInfoProvider;
import com.wellaro.sdk.SuggestionBundlesConfigProvider;
import com.wellaro.sdk.cheetah.settings.calls.GetCheetahSettingsCall;
import com.wellaro.sdk.cheetah.settings.calls.UpdateCheetahSettingsCall;
import com.wellaro.sdk.core.capi.config.calls.GetSuggestionBundlesSettingsCall;
import com.wellaro.sdk.core.capi.config.calls.UpdateSuggestionBundlesSettingsCall;

import javax.inject.Provider;

public final class CapiConfigRepository_Factory implements Provider {
  private final Provider getCheetahSettingsCallProvider;

  private final Provider updateCheetahSettingsCallProvider;

  private final Provider getSuggestionBundlesSettingsCallProvider;

  private final Provider updateSuggestionBundlesSettingsCallProvider;

  private final Provider userInfoProvider;

  private final Provider suggestionBundlesConfigProvider;

  /**
   * Arguments are positional and all typed as raw Provider, so callers must pass them in exactly
   * this order. A misplaced provider is only caught by the casts in get().
   */
  public CapiConfigRepository_Factory(
      Provider getCheetahSettingsCallProvider,
      Provider updateCheetahSettingsCallProvider,
      Provider getSuggestionBundlesSettingsCallProvider,
      Provider updateSuggestionBundlesSettingsCallProvider,
      Provider userInfoProvider,
      Provider suggestionBundlesConfigProvider) {
    this.getCheetahSettingsCallProvider = getCheetahSettingsCallProvider;
    this.updateCheetahSettingsCallProvider = updateCheetahSettingsCallProvider;
    this.getSuggestionBundlesSettingsCallProvider = getSuggestionBundlesSettingsCallProvider;
    this.updateSuggestionBundlesSettingsCallProvider =
        updateSuggestionBundlesSettingsCallProvider;
    this.userInfoProvider = userInfoProvider;
    this.suggestionBundlesConfigProvider = suggestionBundlesConfigProvider;
  }

  /**
   * Static entry point that behaves the same as calling the constructor with the same six
   * providers in the same order.
   */
  public static CapiConfigRepository_Factory create(
      Provider getCheetahSettingsCallProvider,
      Provider updateCheetahSettingsCallProvider,
      Provider getSuggestionBundlesSettingsCallProvider,
      Provider updateSuggestionBundlesSettingsCallProvider,
      Provider userInfoProvider,
      Provider suggestionBundlesConfigProvider) {
    return new CapiConfigRepository_Factory(
        getCheetahSettingsCallProvider,
        updateCheetahSettingsCallProvider,
        getSuggestionBundlesSettingsCallProvider,
        updateSuggestionBundlesSettingsCallProvider,
        userInfoProvider,
        suggestionBundlesConfigProvider);
  }

  /**
   * Takes already-resolved objects, so it can build a repository without any providers.
   */
  public static CapiConfigRepository newInstance(
      GetCheetahSettingsCall getCheetahSettingsCall,
      UpdateCheetahSettingsCall updateCheetahSettingsCall,
      GetSuggestionBundlesSettingsCall getSuggestionBundlesSettingsCall,
      UpdateSuggestionBundlesSettingsCall updateSuggestionBundlesSettingsCall,
      UserInfoProvider userInfoProvider,
      SuggestionBundlesConfigProvider suggestionBundlesConfigProvider) {
    return new CapiConfigRepository(
        getCheetahSettingsCall,
        updateCheetahSettingsCall,
        getSuggestionBundlesSettingsCall,
        updateSuggestionBundlesSettingsCall,
        userInfoProvider,
        suggestionBundlesConfigProvider);
  }

  @Override
  public CapiConfigRepository get() {
    // Each provider is called exactly once per get(), in declaration order. Whether the returned
    // objects are shared or new depends on those providers.
    return newInstance(
        (GetCheetahSettingsCall) getCheetahSettingsCallProvider.get(),
        (UpdateCheetahSettingsCall) updateCheetahSettingsCallProvider.get(),
        (GetSuggestionBundlesSettingsCall) getSuggestionBundlesSettingsCallProvider.get(),
        (UpdateSuggestionBundlesSettingsCall) updateSuggestionBundlesSettingsCallProvider.get(),
        (UserInfoProvider) userInfoProvider.get(),
        (SuggestionBundlesConfigProvider) suggestionBundlesConfigProvider.get());
  }
}
