package com.wellaro.sdk.grammarlysuggestion;

import com.wellaro.sdk.core.utils.ResourceProvider;

import javax.inject.Provider;

public final class LabelBuilder_Factory implements Provider {
  private final Provider labelStyleProvider;

  public LabelBuilder_Factory(Provider labelStyleProvider) {
    this.labelStyleProvider = labelStyleProvider;
  }

  public static LabelBuilder_Factory create(Provider labelStyleProvider) {
    return new LabelBuilder_Factory(labelStyleProvider);
  }

  /**
   * Each call returns a new LabelBuilder; no instance is cached.
   */
  public static LabelBuilder newInstance(ResourceProvider resourceProvider) {
    return new LabelBuilder(resourceProvider);
  }

  @Override
  public LabelBuilder get() {
    // The provider is queried on every call. A value that is not a ResourceProvider throws
    // ClassCastException here.
    return newInstance((ResourceProvider) labelStyleProvider.get());
  }
}
