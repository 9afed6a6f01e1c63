/*
 * Builds CheetahResultsImpl objects from five injected providers: the CapiManager, the service
 * lifecycle, the internal session lifecycle, the error emitter and Crashlytics. Each get() call
 * resolves all five providers in that order, casts the values and passes them to newInstance,
 * which calls the constructor. The factory holds no instance of its own, so each call returns a
 * new results object.
 */
package com.wellaro.sdk.cheetah;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.lifecycle.ServiceLifecycle;
import com.wellaro.sdk.core.capi.CapiManager;
import javax.inject.Provider;

public final class CheetahResultsImpl_Factory implements Provider {
    private final Provider capiManagerProvider;
    private final Provider cheetahSessionLifecycleInternalProvider;
    private final Provider crashlyticsProvider;
    private final Provider errorEmitterProvider;
    private final Provider serviceLifecycleProvider;

    /**
     * Positional contract: provider through provider5 map to CapiManager, ServiceLifecycle,
     * CheetahSessionLifecycleInternal, CheetahErrorsEmitter and Crashlytics. A mismatch is not
     * detected until get() casts the values.
     */
    public CheetahResultsImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.capiManagerProvider = provider;
        this.serviceLifecycleProvider = provider2;
        this.cheetahSessionLifecycleInternalProvider = provider3;
        this.errorEmitterProvider = provider4;
        this.crashlyticsProvider = provider5;
    }

    public static CheetahResultsImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new CheetahResultsImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static CheetahResultsImpl newInstance(CapiManager capiManager, ServiceLifecycle serviceLifecycle, CheetahSessionLifecycleInternal cheetahSessionLifecycleInternal, CheetahErrorsEmitter cheetahErrorsEmitter, Crashlytics crashlytics) {
        return new CheetahResultsImpl(capiManager, serviceLifecycle, cheetahSessionLifecycleInternal, cheetahErrorsEmitter, crashlytics);
    }

    @Override
    public CheetahResultsImpl get() {
        return newInstance((CapiManager) this.capiManagerProvider.get(), (ServiceLifecycle) this.serviceLifecycleProvider.get(), (CheetahSessionLifecycleInternal) this.cheetahSessionLifecycleInternalProvider.get(), (CheetahErrorsEmitter) this.errorEmitterProvider.get(), (Crashlytics) this.crashlyticsProvider.get());
    }
}
