/*
 * Obtains a RestrictionsManager from ManagedPolicyModule's
 * provideRestrictionsManager$auth_release, using a Context that get() resolves anew each time. The
 * static method of the same name performs the module call and the null check, and create is the
 * static form of the constructor.
 */
package com.wellaro.auth.di;

import android.content.Context;
import android.content.RestrictionsManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ManagedPolicyModule_ProvideRestrictionsManager$auth_releaseFactory implements Provider<RestrictionsManager> {
  private final ManagedPolicyModule module;

  private final Provider<Context> contextProvider;

  public ManagedPolicyModule_ProvideRestrictionsManager$auth_releaseFactory(
      ManagedPolicyModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RestrictionsManager get() {
    return provideRestrictionsManager$auth_release(module, contextProvider.get());
  }

  public static ManagedPolicyModule_ProvideRestrictionsManager$auth_releaseFactory create(
      ManagedPolicyModule module, Provider<Context> contextProvider) {
    return new ManagedPolicyModule_ProvideRestrictionsManager$auth_releaseFactory(module, contextProvider);
  }

  public static RestrictionsManager provideRestrictionsManager$auth_release(
      ManagedPolicyModule instance, Context context) {
    RestrictionsManager manager = instance.provideRestrictionsManager$auth_release(context);
    // If the module hands back null, checkNotNull throws NullPointerException here, so injected
    // code always receives a non-null manager.
    Preconditions.checkNotNull(manager);
    return manager;
  }
}
