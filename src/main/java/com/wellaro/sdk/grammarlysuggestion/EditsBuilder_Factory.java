package com.wellaro.sdk.grammarlysuggestion;

import com.wellaro.sdk.core.utils.ResourceProvider;

import sr.a_2;

public final class EditsBuilder_Factory implements a_2<EditsBuilder> {
  private final a_2<ResourceProvider> resourceProvider;

  public EditsBuilder_Factory(a_2<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  public static EditsBuilder_Factory create(a_2<ResourceProvider> resourceProvider) {
    return new EditsBuilder_Factory(resourceProvider);
  }

  public static EditsBuilder newInstance(ResourceProvider resourceProvider) {
    return new EditsBuilder(resourceProvider);
  }

  @Override
  public EditsBuilder get() {
    // Each get() resolves the ResourceProvider again and wraps it in a new EditsBuilder; no
    // instance is kept between calls.
    return newInstance(resourceProvider.get());
  }
}
