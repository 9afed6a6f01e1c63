package com.wellaro.sdk.di;

import com.wellaro.sdk.RetryPolicy;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the RetryPolicy of RetryPolicyModule.
 */
public final class RetryPolicyModule_ProvideRetryPolicyFactory implements Provider<RetryPolicy> {
  private final RetryPolicyModule module;

  public RetryPolicyModule_ProvideRetryPolicyFactory(RetryPolicyModule module) {
    this.module = module;
  }

  @Override
  public RetryPolicy get() {
    return provideRetryPolicy(module);
  }

  public static RetryPolicyModule_ProvideRetryPolicyFactory create(RetryPolicyModule module) {
    return new RetryPolicyModule_ProvideRetryPolicyFactory(module);
  }

  public static RetryPolicy provideRetryPolicy(RetryPolicyModule instance) {
    RetryPolicy provided = instance.provideRetryPolicy();
    Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
