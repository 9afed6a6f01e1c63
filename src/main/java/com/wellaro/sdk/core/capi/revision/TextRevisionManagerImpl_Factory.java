/*
 * Builds TextRevisionManagerImpl objects whose only dependency is a Crashlytics instance. The
 * factory holds a raw provider for it, and get() resolves and casts that value on each call before
 * handing it to newInstance.
 */
package com.wellaro.sdk.core.capi.revision;

import com.wellaro.infra.crashlytics.Crashlytics;

import javax.inject.Provider;

public final class TextRevisionManagerImpl_Factory implements Provider {
  private final Provider crashlyticsProvider;

  public TextRevisionManagerImpl_Factory(Provider crashlyticsProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
  }

  public static TextRevisionManagerImpl_Factory create(Provider crashlyticsProvider) {
    return new TextRevisionManagerImpl_Factory(crashlyticsProvider);
  }

  public static TextRevisionManagerImpl newInstance(Crashlytics crashlytics) {
    return new TextRevisionManagerImpl(crashlytics);
  }

  @Override
  public TextRevisionManagerImpl get() {
    return newInstance((Crashlytics) crashlyticsProvider.get());
  }
}
