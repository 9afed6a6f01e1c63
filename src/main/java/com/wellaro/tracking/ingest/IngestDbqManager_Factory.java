/*
 * Builds IngestDbqManager objects from five Providers, resolving each one once per get() call and
 * passing the results on in a fixed order: WorkScheduler, DispatcherProvider, DbqClient,
 * TimeProvider, UserIdProvider. The constructor and create() take the providers in that same
 * order, which differs from the alphabetical order of the fields. Every get() constructs a new
 * manager; whether its dependencies are shared depends on what the providers return.
 */
package com.wellaro.tracking.ingest;

import com.wellaro.infra.UserIdProvider;
import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.infra.work.WorkScheduler;

import dbq.DbqClient;

import javax.inject.Provider;

public final class IngestDbqManager_Factory implements Provider {
    private final Provider dbqClientProvider;
    private final Provider dispatcherProvider;
    private final Provider timeProvider;
    private final Provider userIdProvider;
    private final Provider workSchedulerProvider;

    public IngestDbqManager_Factory(Provider logoutCallProvider, Provider logoutCallProvider2, Provider logoutCallProvider3, Provider logoutCallProvider4, Provider logoutCallProvider5) {
        // The first argument feeds workSchedulerProvider and the fifth feeds userIdProvider, and
        // swapping two arguments still compiles.
        this.workSchedulerProvider = logoutCallProvider;
        this.dispatcherProvider = logoutCallProvider2;
        this.dbqClientProvider = logoutCallProvider3;
        this.timeProvider = logoutCallProvider4;
        this.userIdProvider = logoutCallProvider5;
    }

    public static IngestDbqManager_Factory create(Provider logoutCallProvider, Provider logoutCallProvider2, Provider logoutCallProvider3, Provider logoutCallProvider4, Provider logoutCallProvider5) {
        return new IngestDbqManager_Factory(logoutCallProvider, logoutCallProvider2, logoutCallProvider3, logoutCallProvider4, logoutCallProvider5);
    }

    /**
     * Lets a caller pass already-resolved dependencies and skip the providers altogether.
     */
    public static IngestDbqManager newInstance(WorkScheduler workScheduler, DispatcherProvider dispatcherProvider2, DbqClient dbqClient, TimeProvider timeProvider2, UserIdProvider userIdProvider2) {
        return new IngestDbqManager(workScheduler, dispatcherProvider2, dbqClient, timeProvider2, userIdProvider2);
    }

    @Override // javax.inject.Provider
    public IngestDbqManager get() {
        // Calls each provider's get() once, from left to right; a provider that yields an object
        // of another type makes its cast throw ClassCastException here rather than at
        // construction.
        return newInstance((WorkScheduler) this.workSchedulerProvider.get(), (DispatcherProvider) this.dispatcherProvider.get(), (DbqClient) this.dbqClientProvider.get(), (TimeProvider) this.timeProvider.get(), (UserIdProvider) this.userIdProvider.get());
    }
}
