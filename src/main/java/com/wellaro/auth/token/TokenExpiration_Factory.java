/*
 * Builds a new TokenExpiration per get() call from a DebugTokenOverridePreferences and a
 * TimeProvider, each taken from its provider when get() runs.
 */
package com.wellaro.auth.token;

import com.wellaro.infra.utils.TimeProvider;

import javax.inject.Provider;

public final class TokenExpiration_Factory implements Provider {
  private final Provider tokenOverrideProvider;

  /**
   * A provider of TimeProvider, unwrapped and cast in get(), not the TimeProvider itself.
   */
  private final Provider timeProvider;

  public TokenExpiration_Factory(Provider tokenOverrideProvider,
      Provider timeProvider) {
    this.tokenOverrideProvider = tokenOverrideProvider;
    this.timeProvider = timeProvider;
  }

  public static TokenExpiration_Factory create(Provider tokenOverrideProvider,
      Provider timeProvider) {
    return new TokenExpiration_Factory(tokenOverrideProvider, timeProvider);
  }

  public static TokenExpiration newInstance(DebugTokenOverridePreferences tokenOverride,
      TimeProvider timeProvider) {
    return new TokenExpiration(tokenOverride, timeProvider);
  }

  @Override
  public TokenExpiration get() {
    return newInstance((DebugTokenOverridePreferences) tokenOverrideProvider.get(), (TimeProvider) timeProvider.get());
  }
}
