/*
 * Supplies the CapiHealthMonitor that CapiHealthMonitorModule.provideCapiHealthCollector builds
 * from a CoroutineScope. get resolves the scope and passes it to the static provide method, which
 * calls the module and rejects a null result.
 */
package com.wellaro.sdk.di;

import com.wellaro.sdk.core.capi.health.CapiHealthMonitor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CapiHealthMonitorModule_ProvideCapiHealthCollectorFactory implements Provider<CapiHealthMonitor> {
  private final CapiHealthMonitorModule module;

  private final Provider<CoroutineScope> scopeProvider;

  public CapiHealthMonitorModule_ProvideCapiHealthCollectorFactory(CapiHealthMonitorModule module,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public CapiHealthMonitor get() {
    // Each get performs a fresh scope lookup and a fresh module call; whether these yield shared
    // instances depends on the bound provider and the module, not on this class.
    return provideCapiHealthCollector(module, scopeProvider.get());
  }

  public static CapiHealthMonitorModule_ProvideCapiHealthCollectorFactory create(
      CapiHealthMonitorModule module, Provider<CoroutineScope> scopeProvider) {
    return new CapiHealthMonitorModule_ProvideCapiHealthCollectorFactory(module, scopeProvider);
  }

  public static CapiHealthMonitor provideCapiHealthCollector(CapiHealthMonitorModule instance,
      CoroutineScope scope) {
    CapiHealthMonitor monitor = instance.provideCapiHealthCollector(scope);
    // A null monitor from the module becomes a NullPointerException here rather than reaching
    // callers.
    Preconditions.checkNotNullFromProvides(monitor);
    return monitor;
  }
}
