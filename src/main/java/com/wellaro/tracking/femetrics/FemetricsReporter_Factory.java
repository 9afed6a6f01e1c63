/*
 * Supplies FemetricsReporter objects built from four injected dependencies: a WorkManager, a
 * DispatcherProvider, a FemetricsConfiguration and a NonObservingScope. The constructor only
 * stores the four providers and fetches nothing. Each get call pulls a value from every provider
 * and hands them to newInstance.
 */
package com.wellaro.tracking.femetrics;

import androidx.work.WorkManager;

import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.coroutines.NonObservingScope;

import javax.inject.Provider;

public final class FemetricsReporter_Factory implements Provider {
  private final Provider workManagerProvider;

  private final Provider dispatchersProvider;

  private final Provider configurationProvider;

  private final Provider nonObservingScopeProvider;

  public FemetricsReporter_Factory(Provider workManagerProvider,
      Provider dispatchersProvider,
      Provider configurationProvider,
      Provider nonObservingScopeProvider) {
    this.workManagerProvider = workManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.configurationProvider = configurationProvider;
    this.nonObservingScopeProvider = nonObservingScopeProvider;
  }

  @Override
  public FemetricsReporter get() {
    // Arguments are cast from the raw providers in the constructor's order. If two providers are
    // swapped in create, the result is a ClassCastException here rather than at wiring time.
    return newInstance((WorkManager) workManagerProvider.get(), (DispatcherProvider) dispatchersProvider.get(), (FemetricsConfiguration) configurationProvider.get(), (NonObservingScope) nonObservingScopeProvider.get());
  }

  public static FemetricsReporter_Factory create(Provider workManagerProvider,
      Provider dispatchersProvider,
      Provider configurationProvider,
      Provider nonObservingScopeProvider) {
    return new FemetricsReporter_Factory(workManagerProvider, dispatchersProvider, configurationProvider, nonObservingScopeProvider);
  }

  public static FemetricsReporter newInstance(WorkManager workManager,
      DispatcherProvider dispatchers, FemetricsConfiguration configuration,
      NonObservingScope nonObservingScope) {
    return new FemetricsReporter(workManager, dispatchers, configuration, nonObservingScope);
  }
}
