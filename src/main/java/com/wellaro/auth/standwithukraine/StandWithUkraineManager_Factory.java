/*
 * Supplies StandWithUkraineManager objects from providers of the IME state source, the auth
 * manager and the Gnar tracker. Each get() resolves the three in that order and passes them to the
 * constructor through newInstance. create builds the factory from the same three providers.
 */
package com.wellaro.auth.standwithukraine;

import com.wellaro.auth.manager.AuthManager;
import com.wellaro.infra.lifecycle.ImeStateProvider;
import com.wellaro.tracking.gnar.GnarTracker;

import javax.inject.Provider;

public final class StandWithUkraineManager_Factory implements Provider {
  /**
   * Despite its name, this field's type is a Provider that wraps an ImeStateProvider. get() calls
   * it once per build to obtain that object.
   */
  private final Provider<ImeStateProvider> imeStateProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<GnarTracker> gnarTrackerProvider;

  public StandWithUkraineManager_Factory(Provider<ImeStateProvider> imeStateProvider,
      Provider<AuthManager> authManagerProvider, Provider<GnarTracker> gnarTrackerProvider) {
    this.imeStateProvider = imeStateProvider;
    this.authManagerProvider = authManagerProvider;
    this.gnarTrackerProvider = gnarTrackerProvider;
  }

  @Override
  public StandWithUkraineManager get() {
    // No value is kept between calls: each get() resolves all three providers again and returns a
    // new manager.
    return newInstance(imeStateProvider.get(), authManagerProvider.get(), gnarTrackerProvider.get());
  }

  public static StandWithUkraineManager_Factory create(Provider<ImeStateProvider> imeStateProvider,
      Provider<AuthManager> authManagerProvider, Provider<GnarTracker> gnarTrackerProvider) {
    return new StandWithUkraineManager_Factory(imeStateProvider, authManagerProvider, gnarTrackerProvider);
  }

  public static StandWithUkraineManager newInstance(ImeStateProvider imeStateProvider,
      AuthManager authManager, GnarTracker gnarTracker) {
    return new StandWithUkraineManager(imeStateProvider, authManager, gnarTracker);
  }
}
