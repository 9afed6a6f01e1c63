/*
 * Hands out DefaultDispatcherProvider objects: there is one shared factory, but every get() builds
 * a new provider.
 */
package com.wellaro.infra.coroutines;

import javax.inject.Provider;

public final class DefaultDispatcherProvider_Factory implements Provider {
  @Override
  public DefaultDispatcherProvider get() {
    return newInstance();
  }

  public static DefaultDispatcherProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultDispatcherProvider newInstance() {
    return new DefaultDispatcherProvider();
  }

  /**
   * Lazy holder: the JVM creates the shared factory only when create() first reads INSTANCE.
   */
  public static final class InstanceHolder {
    private static final DefaultDispatcherProvider_Factory INSTANCE = new DefaultDispatcherProvider_Factory();

    private InstanceHolder() {}
  }
}
