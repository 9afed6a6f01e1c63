/*
 * Builds a new GoogleAnalytics on every get() from a factory with no fields, so create() always
 * returns the one shared factory kept in InstanceHolder.
 */
package com.wellaro.tracking.googleanalytics;

import javax.inject.Provider;

public final class GoogleAnalytics_Factory implements Provider {

  /**
   * The JVM initializes this holder class, and so creates INSTANCE, only once, on its first use.
   */
  public static final class InstanceHolder {
    private static final GoogleAnalytics_Factory INSTANCE = new GoogleAnalytics_Factory();

    private InstanceHolder() {}

    public static GoogleAnalytics_Factory instance() {
      return INSTANCE;
    }
  }

  public static GoogleAnalytics_Factory create() {
    return InstanceHolder.instance();
  }

  public static GoogleAnalytics newInstance() {
    return new GoogleAnalytics();
  }

  @Override
  public GoogleAnalytics get() {
    return newInstance();
  }
}
