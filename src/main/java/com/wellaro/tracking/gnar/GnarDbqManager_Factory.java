/*
 * Builds GnarDbqManager objects from six injected dependencies: a WorkScheduler, a
 * DispatcherProvider, a GnarEventBuilder, a dbq.DbqClient, a TimeProvider and a UserIdProvider.
 * Each field is a raw Provider for one of these and is set once in the constructor. get reads all
 * six at call time and passes them to newInstance in the order the GnarDbqManager constructor
 * takes them.
 */
package com.wellaro.tracking.gnar;

import com.wellaro.infra.UserIdProvider;
import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.infra.work.WorkScheduler;
import com.wellaro.tracking.gnar.manager.GnarEventBuilder;

import javax.inject.Provider;

public final class GnarDbqManager_Factory implements Provider {
  private final Provider workSchedulerProvider;

  private final Provider dispatcherProvider;

  private final Provider gnarEventBuilderProvider;

  private final Provider dbqClientProvider;

  /**
   * Despite its name, this field is a Provider that yields a TimeProvider, not the TimeProvider
   * itself; likewise userIdProvider below yields a UserIdProvider.
   */
  private final Provider timeProvider;

  private final Provider userIdProvider;

  public GnarDbqManager_Factory(Provider workSchedulerProvider,
      Provider dispatcherProvider,
      Provider gnarEventBuilderProvider,
      Provider dbqClientProvider, Provider timeProvider,
      Provider userIdProvider) {
    this.workSchedulerProvider = workSchedulerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.gnarEventBuilderProvider = gnarEventBuilderProvider;
    this.dbqClientProvider = dbqClientProvider;
    this.timeProvider = timeProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public GnarDbqManager get() {
    // Every argument is cast from a raw provider, so a provider bound to the wrong type throws
    // ClassCastException here.
    return newInstance((WorkScheduler) workSchedulerProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (GnarEventBuilder) gnarEventBuilderProvider.get(), (dbq.DbqClient) dbqClientProvider.get(), (TimeProvider) timeProvider.get(), (UserIdProvider) userIdProvider.get());
  }

  public static GnarDbqManager_Factory create(Provider workSchedulerProvider,
      Provider dispatcherProvider,
      Provider gnarEventBuilderProvider,
      Provider dbqClientProvider, Provider timeProvider,
      Provider userIdProvider) {
    return new GnarDbqManager_Factory(workSchedulerProvider, dispatcherProvider, gnarEventBuilderProvider, dbqClientProvider, timeProvider, userIdProvider);
  }

  public static GnarDbqManager newInstance(WorkScheduler workScheduler,
      DispatcherProvider dispatcherProvider, GnarEventBuilder gnarEventBuilder,
      dbq.DbqClient dbqClient, TimeProvider timeProvider, UserIdProvider userIdProvider) {
    return new GnarDbqManager(workScheduler, dispatcherProvider, gnarEventBuilder, dbqClient, timeProvider, userIdProvider);
  }
}
