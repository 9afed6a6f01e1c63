/*
 * Supplies FacebookLogoutManager objects, which need no dependencies. create() returns one shared
 * factory held by InstanceHolder, yet every get() still builds a new manager.
 */
package com.wellaro.sdk.login;

import javax.inject.Provider;

public final class FacebookLogoutManager_Factory implements Provider<FacebookLogoutManager> {
  @Override
  public FacebookLogoutManager get() {
    return newInstance();
  }

  public static FacebookLogoutManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FacebookLogoutManager newInstance() {
    return new FacebookLogoutManager();
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes this the first time create() touches InstanceHolder, so the shared
     * factory is created lazily and only once.
     */
    private static final FacebookLogoutManager_Factory INSTANCE = new FacebookLogoutManager_Factory();

    private InstanceHolder() {}
  }
}
