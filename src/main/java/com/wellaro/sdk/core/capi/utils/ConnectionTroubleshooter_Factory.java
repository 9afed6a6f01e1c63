/*
 * Builds ConnectionTroubleshooter objects around a SumoLogicTracker obtained from a Provider.
 * create() and the constructor are equivalent, and get() asks the provider for a tracker each time
 * before passing it to newInstance.
 */
package com.wellaro.sdk.core.capi.utils;

import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

public final class ConnectionTroubleshooter_Factory implements Provider {
  private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;

  public ConnectionTroubleshooter_Factory(Provider<SumoLogicTracker> sumoLogicTrackerProvider) {
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
  }

  @Override
  public ConnectionTroubleshooter get() {
    return newInstance(sumoLogicTrackerProvider.get());
  }

  public static ConnectionTroubleshooter_Factory create(
      Provider<SumoLogicTracker> sumoLogicTrackerProvider) {
    return new ConnectionTroubleshooter_Factory(sumoLogicTrackerProvider);
  }

  public static ConnectionTroubleshooter newInstance(SumoLogicTracker sumoLogicTracker) {
    // Returns a fresh troubleshooter on each call, and this factory keeps no instance.
    return new ConnectionTroubleshooter(sumoLogicTracker);
  }
}
