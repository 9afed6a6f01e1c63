/*
 * Builds CheetahSessionLifecycleImpl objects from five injected providers: the CapiManager, the
 * error emitter, the service lifecycle, a memory usage reporter and the text revision manager. The
 * factory only stores the providers. Each get() call resolves every provider, casts its value and
 * hands all five to newInstance, which invokes the constructor. Each call therefore produces a
 * separate lifecycle object, and any sharing of collaborators depends on the providers passed in.
 */
package com.wellaro.sdk.cheetah;

import com.wellaro.infra.lifecycle.ServiceLifecycle;
import com.wellaro.infra.memory.MemoryUsageReporter;
import com.wellaro.sdk.core.capi.CapiManager;
import com.wellaro.sdk.core.capi.revision.TextRevisionManager;
import javax.inject.Provider;

public final class CheetahSessionLifecycleImpl_Factory implements Provider {
    private final Provider capiManagerProvider;
    private final Provider errorEmitterProvider;
    private final Provider memoryUsageReporterProvider;
    private final Provider serviceLifecycleProvider;
    private final Provider textRevisionManagerProvider;

    /**
     * Positional contract: provider through provider5 feed CapiManager, CheetahErrorsEmitter,
     * ServiceLifecycle, MemoryUsageReporter and TextRevisionManager. A wrong order fails only when
     * get() casts the values.
     */
    public CheetahSessionLifecycleImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.capiManagerProvider = provider;
        this.errorEmitterProvider = provider2;
        this.serviceLifecycleProvider = provider3;
        this.memoryUsageReporterProvider = provider4;
        this.textRevisionManagerProvider = provider5;
    }

    public static CheetahSessionLifecycleImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new CheetahSessionLifecycleImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static CheetahSessionLifecycleImpl newInstance(CapiManager capiManager, CheetahErrorsEmitter cheetahErrorsEmitter, ServiceLifecycle serviceLifecycle, MemoryUsageReporter memoryUsageReporter, TextRevisionManager textRevisionManager) {
        return new CheetahSessionLifecycleImpl(capiManager, cheetahErrorsEmitter, serviceLifecycle, memoryUsageReporter, textRevisionManager);
    }

    @Override
    public CheetahSessionLifecycleImpl get() {
        return newInstance((CapiManager) this.capiManagerProvider.get(), (CheetahErrorsEmitter) this.errorEmitterProvider.get(), (ServiceLifecycle) this.serviceLifecycleProvider.get(), (MemoryUsageReporter) this.memoryUsageReporterProvider.get(), (TextRevisionManager) this.textRevisionManagerProvider.get());
    }
}
