/*
 * Hands out OAuthStringUtils objects that need no dependencies. create returns one shared factory
 * held in a nested holder class, while each get or newInstance still constructs a new
 * OAuthStringUtils.
 */
package com.wellaro.auth.manager.oauth;

public final class OAuthStringUtils_Factory implements javax.inject.Provider {
  @Override
  public OAuthStringUtils get() {
    return newInstance();
  }

  public static OAuthStringUtils_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static OAuthStringUtils newInstance() {
    return new OAuthStringUtils();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialized, which the JVM does once, on the first
     * getInstance call.
     */
    private static final OAuthStringUtils_Factory INSTANCE = new OAuthStringUtils_Factory();

    private InstanceHolder() {}

    public static OAuthStringUtils_Factory getInstance() {
      return INSTANCE;
    }
  }
}
