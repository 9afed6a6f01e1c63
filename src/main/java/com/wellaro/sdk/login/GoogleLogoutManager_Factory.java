/*
 * Supplies GoogleLogoutManager objects built from a single Context, which is fetched from its
 * provider on every get() and passed to newInstance.
 */
package com.wellaro.sdk.login;

import android.content.Context;

import javax.inject.Provider;

public final class GoogleLogoutManager_Factory implements Provider<GoogleLogoutManager> {
  private final Provider<Context> contextProvider;

  public GoogleLogoutManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleLogoutManager get() {
    return newInstance(contextProvider.get());
  }

  /**
   * A plain alias for the constructor. Unlike FacebookLogoutManager_Factory, it has no shared
   * instance, because this factory carries a provider.
   */
  public static GoogleLogoutManager_Factory create(Provider<Context> contextProvider) {
    return new GoogleLogoutManager_Factory(contextProvider);
  }

  public static GoogleLogoutManager newInstance(Context context) {
    return new GoogleLogoutManager(context);
  }
}
