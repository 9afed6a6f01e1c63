/*
 * Supplies a CapiOverloadManager that CapiOverloadManagerModule builds from an Android Context and
 * a TimeProvider. get resolves the context first and the time source second, then passes both
 * through the static provide method. That method delegates to the module and rejects a null
 * result, and nothing is cached between calls.
 */
package com.wellaro.sdk.di;

import android.content.Context;

import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.sdk.core.capi.utils.CapiOverloadManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CapiOverloadManagerModule_ProvideCapiOverloadManagerFactory implements Provider<CapiOverloadManager> {
  private final CapiOverloadManagerModule module;

  private final Provider<Context> contextProvider;

  /**
   * Despite its name, this holds a Provider of TimeProvider, and get unwraps it once per call.
   */
  private final Provider<TimeProvider> timeProvider;

  public CapiOverloadManagerModule_ProvideCapiOverloadManagerFactory(
      CapiOverloadManagerModule module, Provider<Context> contextProvider,
      Provider<TimeProvider> timeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public CapiOverloadManager get() {
    return provideCapiOverloadManager(module, contextProvider.get(), timeProvider.get());
  }

  public static CapiOverloadManagerModule_ProvideCapiOverloadManagerFactory create(
      CapiOverloadManagerModule module, Provider<Context> contextProvider,
      Provider<TimeProvider> timeProvider) {
    return new CapiOverloadManagerModule_ProvideCapiOverloadManagerFactory(module, contextProvider, timeProvider);
  }

  public static CapiOverloadManager provideCapiOverloadManager(CapiOverloadManagerModule instance,
      Context context, TimeProvider timeProvider) {
    CapiOverloadManager overloadManager = instance.provideCapiOverloadManager(context, timeProvider);
    // Throws NullPointerException when the module returns null instead of letting a null manager
    // escape.
    Preconditions.checkNotNullFromProvides(overloadManager);
    return overloadManager;
  }
}
