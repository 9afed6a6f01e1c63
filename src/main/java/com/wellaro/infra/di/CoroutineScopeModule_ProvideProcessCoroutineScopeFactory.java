/*
 * Wraps CoroutineScopeModule so the scope it makes can be obtained through Provider: get()
 * resolves a DispatcherProvider, passes it to the module, and null-checks the result before
 * returning it. Whether repeated get() calls share a scope depends only on the module, since the
 * factory caches nothing.
 */
package com.wellaro.infra.di;

import com.wellaro.infra.coroutines.DispatcherProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeModule_ProvideProcessCoroutineScopeFactory implements Provider {
  private final CoroutineScopeModule module;

  private final Provider<DispatcherProvider> dispatchersProvider;

  public CoroutineScopeModule_ProvideProcessCoroutineScopeFactory(CoroutineScopeModule module,
      Provider<DispatcherProvider> dispatchersProvider) {
    this.module = module;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideProcessCoroutineScope(module, dispatchersProvider.get());
  }

  public static CoroutineScopeModule_ProvideProcessCoroutineScopeFactory create(
      CoroutineScopeModule module, Provider<DispatcherProvider> dispatchersProvider) {
    return new CoroutineScopeModule_ProvideProcessCoroutineScopeFactory(module, dispatchersProvider);
  }

  public static CoroutineScope provideProcessCoroutineScope(CoroutineScopeModule instance,
      DispatcherProvider dispatchersProvider) {
    CoroutineScope scope = instance.provideProcessCoroutineScope(dispatchersProvider);
    // Dagger's check throws a NullPointerException here if the module returned null, so callers
    // never receive a null scope.
    Preconditions.checkNotNullFromProvides(scope);
    return scope;
  }
}
