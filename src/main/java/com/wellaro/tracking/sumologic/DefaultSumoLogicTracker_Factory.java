/*
 * Creates DefaultSumoLogicTracker objects whose only dependency is a WorkScheduler. The scheduler
 * is drawn from the injected provider at get() time and passed straight to the constructor through
 * newInstance.
 */
package com.wellaro.tracking.sumologic;

import com.wellaro.infra.work.WorkScheduler;

import javax.inject.Provider;

public final class DefaultSumoLogicTracker_Factory implements Provider<DefaultSumoLogicTracker> {
  private final Provider<WorkScheduler> workSchedulerProvider;

  public DefaultSumoLogicTracker_Factory(Provider<WorkScheduler> workSchedulerProvider) {
    this.workSchedulerProvider = workSchedulerProvider;
  }

  @Override
  public DefaultSumoLogicTracker get() {
    // Each call makes a new tracker, and the scheduler it receives is whatever the provider
    // returns at that moment.
    return newInstance(workSchedulerProvider.get());
  }

  public static DefaultSumoLogicTracker_Factory create(
      Provider<WorkScheduler> workSchedulerProvider) {
    return new DefaultSumoLogicTracker_Factory(workSchedulerProvider);
  }

  public static DefaultSumoLogicTracker newInstance(WorkScheduler workScheduler) {
    return new DefaultSumoLogicTracker(workScheduler);
  }
}
