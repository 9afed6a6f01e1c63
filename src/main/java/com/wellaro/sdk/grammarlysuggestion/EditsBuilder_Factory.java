/*
 * Builds a new EditsBuilder on each get() from its single ResourceProvider dependency, resolved at
 * that call; newInstance() takes a ready ResourceProvider for direct construction.
 */
package com.wellaro.sdk.grammarlysuggestion;

import com.wellaro.sdk.core.utils.ResourceProvider;

import javax.inject.Provider;

public final class EditsBuilder_Factory implements Provider<EditsBuilder> {
  private final Provider<ResourceProvider> resourceProvider;

  public EditsBuilder_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  public static EditsBuilder_Factory create(Provider<ResourceProvider> resourceProvider) {
    return new EditsBuilder_Factory(resourceProvider);
  }

  public static EditsBuilder newInstance(ResourceProvider resourceProvider) {
    return new EditsBuilder(resourceProvider);
  }

  @Override
  public EditsBuilder get() {
    // No caching, so callers that need one shared EditsBuilder must keep the result.
    return newInstance(resourceProvider.get());
  }
}
