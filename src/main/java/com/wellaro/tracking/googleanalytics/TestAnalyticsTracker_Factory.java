/*
 * Builds a new TestAnalyticsTracker on every get() from a stateless factory, and create() always
 * hands back the single instance kept in InstanceHolder.
 */
package com.wellaro.tracking.googleanalytics;

import javax.inject.Provider;

public final class TestAnalyticsTracker_Factory implements Provider {
  /**
   * INSTANCE is built when the JVM first initializes this holder class, which happens once.
   */
  public static final class InstanceHolder {
    private static final TestAnalyticsTracker_Factory INSTANCE = new TestAnalyticsTracker_Factory();

    private InstanceHolder() {}

    public static TestAnalyticsTracker_Factory instance() {
      return INSTANCE;
    }
  }

  public static TestAnalyticsTracker_Factory create() {
    return InstanceHolder.instance();
  }

  /**
   * There are no dependencies to resolve, so direct callers and get() both receive a fresh object.
   */
  public static TestAnalyticsTracker newInstance() {
    return new TestAnalyticsTracker();
  }

  @Override // javax.inject.Provider
  public TestAnalyticsTracker get() {
    return newInstance();
  }
}
