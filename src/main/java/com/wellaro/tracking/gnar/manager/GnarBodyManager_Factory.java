/*
 * Supplies GnarBodyManager instances that receive their parameters lazily. get() resolves the work
 * scheduler and the dispatcher provider but passes the GnarParameters Provider through unresolved,
 * so its get() runs only when GnarBodyManager calls it, not when the factory builds. The
 * constructor or create() stores the three Providers once, and newInstance is the single call to
 * GnarBodyManager's constructor.
 */
package com.wellaro.tracking.gnar.manager;

import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.work.WorkScheduler;

import javax.inject.Provider;

public final class GnarBodyManager_Factory implements Provider<GnarBodyManager> {
    /**
     * Never resolved in this factory. It is handed on as the holder.
     */
    private final Provider<GnarParameters> gnarParametersProvider;

    private final Provider<WorkScheduler> workSchedulerProvider;

    private final Provider<DispatcherProvider> dispatcherProvider;

    public GnarBodyManager_Factory(Provider<GnarParameters> gnarParametersProvider,
            Provider<WorkScheduler> workSchedulerProvider,
            Provider<DispatcherProvider> dispatcherProvider) {
        this.gnarParametersProvider = gnarParametersProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public GnarBodyManager get() {
        // Only the second and third arguments are resolved here, in that order.
        return newInstance(gnarParametersProvider, workSchedulerProvider.get(), dispatcherProvider.get());
    }

    public static GnarBodyManager_Factory create(Provider<GnarParameters> gnarParametersProvider,
            Provider<WorkScheduler> workSchedulerProvider,
            Provider<DispatcherProvider> dispatcherProvider) {
        return new GnarBodyManager_Factory(gnarParametersProvider, workSchedulerProvider, dispatcherProvider);
    }

    /**
     * The first parameter is the Provider holder itself, not a GnarParameters value.
     */
    public static GnarBodyManager newInstance(
            Provider<GnarParameters> gnarParametersProvider, WorkScheduler workScheduler,
            DispatcherProvider dispatcherProvider) {
        return new GnarBodyManager(gnarParametersProvider, workScheduler, dispatcherProvider);
    }
}
