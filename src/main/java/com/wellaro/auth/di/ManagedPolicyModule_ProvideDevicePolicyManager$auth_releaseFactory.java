/*
 * Obtains a DevicePolicyManager from ManagedPolicyModule's
 * provideDevicePolicyManager$auth_release, given a Context resolved on each get(). The static
 * method of the same name runs the module call and fails with NullPointerException on a null
 * result. create matches the constructor.
 */
package com.wellaro.auth.di;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ManagedPolicyModule_ProvideDevicePolicyManager$auth_releaseFactory implements Provider<DevicePolicyManager> {
  private final ManagedPolicyModule module;

  private final Provider<Context> contextProvider;

  public ManagedPolicyModule_ProvideDevicePolicyManager$auth_releaseFactory(
      ManagedPolicyModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DevicePolicyManager get() {
    return provideDevicePolicyManager$auth_release(module, contextProvider.get());
  }

  public static ManagedPolicyModule_ProvideDevicePolicyManager$auth_releaseFactory create(
      ManagedPolicyModule module, Provider<Context> contextProvider) {
    return new ManagedPolicyModule_ProvideDevicePolicyManager$auth_releaseFactory(module, contextProvider);
  }

  public static DevicePolicyManager provideDevicePolicyManager$auth_release(
      ManagedPolicyModule instance, Context context) {
    DevicePolicyManager manager = instance.provideDevicePolicyManager$auth_release(context);
    // A null manager from the module stops injection here with NullPointerException, so consumers
    // can use the value without a null check.
    Preconditions.checkNotNull(manager);
    return manager;
  }
}
