package com.wellaro.sdk.cheetah;

import com.wellaro.infra.lifecycle.ServiceLifecycle;
import com.wellaro.infra.memory.MemoryUsageReporter;
import com.wellaro.sdk.core.capi.CapiManager;
import com.wellaro.sdk.core.capi.revision.TextRevisionManager;
import inject.LogoutCallProvider;

public final class CheetahSessionLifecycleImpl_Factory implements LogoutCallProvider {
    private final LogoutCallProvider capiManagerProvider;
    private final LogoutCallProvider errorEmitterProvider;
    private final LogoutCallProvider memoryUsageReporterProvider;
    private final LogoutCallProvider serviceLifecycleProvider;
    private final LogoutCallProvider textRevisionManagerProvider;

    /**
     * Order matches newInstance: CAPI manager, error emitter, service lifecycle, memory usage
     * reporter, text revision manager. This differs from CheetahResultsImpl_Factory, where the
     * service lifecycle is second and the error emitter fourth.
     */
    public CheetahSessionLifecycleImpl_Factory(LogoutCallProvider provider, LogoutCallProvider provider2, LogoutCallProvider provider3, LogoutCallProvider provider4, LogoutCallProvider provider5) {
        this.capiManagerProvider = provider;
        this.errorEmitterProvider = provider2;
        this.serviceLifecycleProvider = provider3;
        this.memoryUsageReporterProvider = provider4;
        this.textRevisionManagerProvider = provider5;
    }

    public static CheetahSessionLifecycleImpl_Factory create(LogoutCallProvider provider, LogoutCallProvider provider2, LogoutCallProvider provider3, LogoutCallProvider provider4, LogoutCallProvider provider5) {
        return new CheetahSessionLifecycleImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static CheetahSessionLifecycleImpl newInstance(CapiManager capiManager, CheetahErrorsEmitter cheetahErrorsEmitter, ServiceLifecycle serviceLifecycle, MemoryUsageReporter memoryUsageReporter, TextRevisionManager textRevisionManager) {
        return new CheetahSessionLifecycleImpl(capiManager, cheetahErrorsEmitter, serviceLifecycle, memoryUsageReporter, textRevisionManager);
    }

    @Override
    public CheetahSessionLifecycleImpl get() {
        // Builds a new instance on every call, asking the five providers in argument order. A
        // provider in the wrong slot fails here with ClassCastException.
        return newInstance((CapiManager) this.capiManagerProvider.get(), (CheetahErrorsEmitter) this.errorEmitterProvider.get(), (ServiceLifecycle) this.serviceLifecycleProvider.get(), (MemoryUsageReporter) this.memoryUsageReporterProvider.get(), (TextRevisionManager) this.textRevisionManagerProvider.get());
    }
}
