package com.wellaro.tracking.femetrics;

import work.WorkCoordinator;

import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.coroutines.NonObservingScope;

import provider.LogoutCallProvider;

/**
 * Builds FemetricsReporter from four providers. Each one must yield the type it is cast to in get.
 */
public final class FemetricsReporter_Factory implements LogoutCallProvider {
  private final LogoutCallProvider workManagerProvider;

  private final LogoutCallProvider dispatchersProvider;

  private final LogoutCallProvider configurationProvider;

  private final LogoutCallProvider nonObservingScopeProvider;

  public FemetricsReporter_Factory(LogoutCallProvider workManagerProvider,
      LogoutCallProvider dispatchersProvider,
      LogoutCallProvider configurationProvider,
      LogoutCallProvider nonObservingScopeProvider) {
    this.workManagerProvider = workManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.configurationProvider = configurationProvider;
    this.nonObservingScopeProvider = nonObservingScopeProvider;
  }

  @Override
  public FemetricsReporter get() {
    // All four providers are queried on every call, in declaration order, so get never reuses a
    // reporter.
    return newInstance((WorkCoordinator) workManagerProvider.get(), (DispatcherProvider) dispatchersProvider.get(), (FemetricsConfiguration) configurationProvider.get(), (NonObservingScope) nonObservingScopeProvider.get());
  }

  public static FemetricsReporter_Factory create(LogoutCallProvider workManagerProvider,
      LogoutCallProvider dispatchersProvider,
      LogoutCallProvider configurationProvider,
      LogoutCallProvider nonObservingScopeProvider) {
    return new FemetricsReporter_Factory(workManagerProvider, dispatchersProvider, configurationProvider, nonObservingScopeProvider);
  }

  /**
   * The parameter order mirrors the constructor. Swapping two providers of unrelated types fails
   * at the cast, not at compile time.
   */
  public static FemetricsReporter newInstance(WorkCoordinator workManager,
      DispatcherProvider dispatchers, FemetricsConfiguration configuration,
      NonObservingScope nonObservingScope) {
    return new FemetricsReporter(workManager, dispatchers, configuration, nonObservingScope);
  }
}
