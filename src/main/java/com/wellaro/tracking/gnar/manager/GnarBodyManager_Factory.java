package com.wellaro.tracking.gnar.manager;

import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.work.WorkScheduler;

import sr.a_2;

public final class GnarBodyManager_Factory implements a_2<GnarBodyManager> {
    private final a_2<GnarParameters> gnarParametersProvider;

    private final a_2<WorkScheduler> workSchedulerProvider;

    private final a_2<DispatcherProvider> dispatcherProvider;

    public GnarBodyManager_Factory(a_2<GnarParameters> gnarParametersProvider,
            a_2<WorkScheduler> workSchedulerProvider,
            a_2<DispatcherProvider> dispatcherProvider) {
        this.gnarParametersProvider = gnarParametersProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public GnarBodyManager get() {
        // gnarParametersProvider is passed on unresolved, so GnarParameters is obtained only when
        // GnarBodyManager calls get() on it. The scheduler and dispatcher are resolved now.
        return newInstance(gnarParametersProvider, workSchedulerProvider.get(), dispatcherProvider.get());
    }

    public static GnarBodyManager_Factory create(a_2<GnarParameters> gnarParametersProvider,
            a_2<WorkScheduler> workSchedulerProvider,
            a_2<DispatcherProvider> dispatcherProvider) {
        return new GnarBodyManager_Factory(gnarParametersProvider, workSchedulerProvider, dispatcherProvider);
    }

    /**
     * The first parameter is the a_2 holder itself, not a GnarParameters value.
     */
    public static GnarBodyManager newInstance(
            a_2<GnarParameters> gnarParametersProvider, WorkScheduler workScheduler,
            DispatcherProvider dispatcherProvider) {
        return new GnarBodyManager(gnarParametersProvider, workScheduler, dispatcherProvider);
    }
}
