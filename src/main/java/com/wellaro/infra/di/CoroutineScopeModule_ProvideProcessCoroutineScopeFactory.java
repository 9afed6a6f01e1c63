package com.wellaro.infra.di;

import com.wellaro.infra.coroutines.DispatcherProvider;

import performance.logging.b_2;

import sr.a_2;

import zu.e0_2;

public final class CoroutineScopeModule_ProvideProcessCoroutineScopeFactory implements a_2 {
  private final CoroutineScopeModule module;

  private final a_2<DispatcherProvider> dispatchersProvider;

  public CoroutineScopeModule_ProvideProcessCoroutineScopeFactory(CoroutineScopeModule module,
      a_2<DispatcherProvider> dispatchersProvider) {
    this.module = module;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public e0_2 get() {
    // No scope is kept here: every get() fetches a dispatcher provider and asks the module again.
    // Reuse of one process scope depends on the module or on how this factory is held.
    return provideProcessCoroutineScope(module, dispatchersProvider.get());
  }

  public static CoroutineScopeModule_ProvideProcessCoroutineScopeFactory create(
      CoroutineScopeModule module, a_2<DispatcherProvider> dispatchersProvider) {
    return new CoroutineScopeModule_ProvideProcessCoroutineScopeFactory(module, dispatchersProvider);
  }

  public static e0_2 provideProcessCoroutineScope(CoroutineScopeModule instance,
      DispatcherProvider dispatchersProvider) {
    e0_2 scope = instance.provideProcessCoroutineScope(dispatchersProvider);
    b_2.l(scope);
    return scope;
  }
}
