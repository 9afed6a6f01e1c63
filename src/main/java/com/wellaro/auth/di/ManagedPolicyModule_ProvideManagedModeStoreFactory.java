/*
 * Builds the ManagedModeStore through ManagedPolicyModule, the same module type used by the
 * policy-manager factories. get() resolves context, coroutine scope, Crashlytics and a
 * ManagedModeOverride. provideManagedModeStore passes them to the module and null-checks the
 * result. create and the constructor are interchangeable.
 */
package com.wellaro.auth.di;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.wellaro.auth.managedmode.ManagedModeStore;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.managedmode.ManagedModeOverride;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ManagedPolicyModule_ProvideManagedModeStoreFactory implements Provider<ManagedModeStore> {
  private final ManagedPolicyModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Crashlytics> crashlyticsProvider;

  /**
   * Resolved to a concrete ManagedModeOverride on every get() and passed as the last argument to
   * the module method.
   */
  private final Provider<ManagedModeOverride> overrideProvider;

  public ManagedPolicyModule_ProvideManagedModeStoreFactory(ManagedPolicyModule module,
      Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<ManagedModeOverride> overrideProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.overrideProvider = overrideProvider;
  }

  @Override
  public ManagedModeStore get() {
    // All four dependencies are resolved afresh on each call, and this class holds no store
    // between calls.
    return provideManagedModeStore(module, contextProvider.get(), scopeProvider.get(), crashlyticsProvider.get(), overrideProvider.get());
  }

  public static ManagedPolicyModule_ProvideManagedModeStoreFactory create(
      ManagedPolicyModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<ManagedModeOverride> overrideProvider) {
    return new ManagedPolicyModule_ProvideManagedModeStoreFactory(module, contextProvider, scopeProvider, crashlyticsProvider, overrideProvider);
  }

  public static ManagedModeStore provideManagedModeStore(ManagedPolicyModule instance,
      Context context, CoroutineScope scope, Crashlytics crashlytics,
      ManagedModeOverride override) {
    ManagedModeStore store = instance.provideManagedModeStore(context, scope, crashlytics, override);
    // Throws NullPointerException if the module returns null, so injection fails at the point of
    // creation.
    Preconditions.checkNotNull(store);
    return store;
  }
}
