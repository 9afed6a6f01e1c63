/*
 * Supplies a CapiManager that CapiManagerModule builds from nine dependencies. get resolves eight
 * of the providers to instances and passes them, together with the still-unresolved CapiConfig
 * provider, to the static provideCapiManager. That method calls the module and rejects a null
 * result. No instance is cached here, so every get runs the module again.
 */
package com.wellaro.sdk.di;

import com.wellaro.auth.token.repo.TokenRepository;
import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.sdk.CapiConfig;
import com.wellaro.sdk.core.capi.CapiConnection;
import com.wellaro.sdk.core.capi.CapiManager;
import com.wellaro.sdk.core.capi.DialectHelper;
import com.wellaro.sdk.core.capi.utils.ConnectionTroubleshooter;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CapiManagerModule_ProvideCapiManagerFactory implements Provider<CapiManager> {
  private final CapiManagerModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ContainerIdProvider> containerIdProvider;

  private final Provider<CoroutineDispatcher> capiDispatcherProvider;

  private final Provider<CapiConnection> capiConnectionProvider;

  private final Provider<ConnectionTroubleshooter> troubleshooterProvider;

  /**
   * Kept as a Provider and handed on unresolved, unlike every other dependency of this factory;
   * see get.
   */
  private final Provider<CapiConfig> capiConfigProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;

  private final Provider<DialectHelper> dialectHelperProvider;

  public CapiManagerModule_ProvideCapiManagerFactory(CapiManagerModule module,
      Provider<CoroutineScope> scopeProvider,
      Provider<ContainerIdProvider> containerIdProvider,
      Provider<CoroutineDispatcher> capiDispatcherProvider,
      Provider<CapiConnection> capiConnectionProvider,
      Provider<ConnectionTroubleshooter> troubleshooterProvider,
      Provider<CapiConfig> capiConfigProvider, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<DialectHelper> dialectHelperProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.containerIdProvider = containerIdProvider;
    this.capiDispatcherProvider = capiDispatcherProvider;
    this.capiConnectionProvider = capiConnectionProvider;
    this.troubleshooterProvider = troubleshooterProvider;
    this.capiConfigProvider = capiConfigProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.dialectHelperProvider = dialectHelperProvider;
  }

  @Override
  public CapiManager get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order, and
    // an exception from one leaves the later ones unasked. capiConfigProvider is passed as is.
    // Building a CapiManager therefore does not by itself build a CapiConfig or the
    // WellaroSessionConfig behind it. That happens only when the receiver calls get on the
    // provider, possibly more than once.
    return provideCapiManager(module, scopeProvider.get(), containerIdProvider.get(), capiDispatcherProvider.get(), capiConnectionProvider.get(), troubleshooterProvider.get(), capiConfigProvider, tokenRepositoryProvider.get(), sumoLogicTrackerProvider.get(), dialectHelperProvider.get());
  }

  public static CapiManagerModule_ProvideCapiManagerFactory create(CapiManagerModule module,
      Provider<CoroutineScope> scopeProvider,
      Provider<ContainerIdProvider> containerIdProvider,
      Provider<CoroutineDispatcher> capiDispatcherProvider,
      Provider<CapiConnection> capiConnectionProvider,
      Provider<ConnectionTroubleshooter> troubleshooterProvider,
      Provider<CapiConfig> capiConfigProvider, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<DialectHelper> dialectHelperProvider) {
    // create only stores the module and the providers; none of them is queried until get is
    // called.
    return new CapiManagerModule_ProvideCapiManagerFactory(module, scopeProvider, containerIdProvider, capiDispatcherProvider, capiConnectionProvider, troubleshooterProvider, capiConfigProvider, tokenRepositoryProvider, sumoLogicTrackerProvider, dialectHelperProvider);
  }

  /**
   * Lets a caller that already holds the instances build a CapiManager without constructing this
   * factory, though the CapiConfig still has to be supplied as a Provider.
   */
  public static CapiManager provideCapiManager(CapiManagerModule instance, CoroutineScope scope,
      ContainerIdProvider containerIdProvider, CoroutineDispatcher capiDispatcher,
      CapiConnection capiConnection, ConnectionTroubleshooter connectionTroubleshooter,
      Provider<CapiConfig> capiConfigProvider, TokenRepository tokenRepository,
      SumoLogicTracker tracker, DialectHelper dialectHelper) {
    CapiManager capiManager = instance.provideCapiManager(scope, containerIdProvider, capiDispatcher, capiConnection, connectionTroubleshooter, capiConfigProvider, tokenRepository, tracker, dialectHelper);
    // A null from the module turns into a NullPointerException, so callers can rely on a non-null
    // CapiManager.
    Preconditions.checkNotNullFromProvides(capiManager);
    return capiManager;
  }
}
