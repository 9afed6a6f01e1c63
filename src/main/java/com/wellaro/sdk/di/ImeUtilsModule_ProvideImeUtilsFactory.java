package com.wellaro.sdk.di;

import android.content.Context;

import com.wellaro.sdk.core.utils.ImeUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ImeUtils from the object module ImeUtilsModule; the Context is fetched on every get().
 */
public final class ImeUtilsModule_ProvideImeUtilsFactory implements Provider<ImeUtils> {
  private final Provider<Context> contextProvider;

  public ImeUtilsModule_ProvideImeUtilsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImeUtils get() {
    return provideImeUtils(contextProvider.get());
  }

  public static ImeUtilsModule_ProvideImeUtilsFactory create(Provider<Context> contextProvider) {
    return new ImeUtilsModule_ProvideImeUtilsFactory(contextProvider);
  }

  public static ImeUtils provideImeUtils(Context context) {
    return Preconditions.checkNotNullFromProvides(ImeUtilsModule.INSTANCE.provideImeUtils(context));
  }
}
