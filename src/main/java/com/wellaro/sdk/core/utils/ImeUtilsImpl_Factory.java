/*
 * Supplies ImeUtilsImpl instances for dependency injection. get() asks the Context provider for a
 * Context on every call and builds a new ImeUtilsImpl from it, so the Context used depends on the
 * binding.
 */
package com.wellaro.sdk.core.utils;

import android.content.Context;

import javax.inject.Provider;

public final class ImeUtilsImpl_Factory implements Provider<ImeUtilsImpl> {
  private final Provider<Context> contextProvider;

  public ImeUtilsImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImeUtilsImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ImeUtilsImpl_Factory create(Provider<Context> contextProvider) {
    return new ImeUtilsImpl_Factory(contextProvider);
  }

  public static ImeUtilsImpl newInstance(Context context) {
    return new ImeUtilsImpl(context);
  }
}
