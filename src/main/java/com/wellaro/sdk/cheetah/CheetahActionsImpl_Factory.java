package com.wellaro.sdk.cheetah;

import com.wellaro.sdk.core.capi.CapiManager;
import com.wellaro.sdk.core.capi.revision.TextRevisionManager;
import inject.LogoutCallProvider;

public final class CheetahActionsImpl_Factory implements LogoutCallProvider {
    private final LogoutCallProvider capiManagerProvider;
    private final LogoutCallProvider cheetahResultsImplProvider;
    private final LogoutCallProvider cheetahSessionLifecycleProvider;
    private final LogoutCallProvider errorEmitterProvider;
    private final LogoutCallProvider textRevisionManagerProvider;

    /**
     * Order matches newInstance: results, CAPI manager, error emitter, session lifecycle, text
     * revision manager. Fields are declared alphabetically, so wire by this list, not by them.
     */
    public CheetahActionsImpl_Factory(LogoutCallProvider provider, LogoutCallProvider provider2, LogoutCallProvider provider3, LogoutCallProvider provider4, LogoutCallProvider provider5) {
        this.cheetahResultsImplProvider = provider;
        this.capiManagerProvider = provider2;
        this.errorEmitterProvider = provider3;
        this.cheetahSessionLifecycleProvider = provider4;
        this.textRevisionManagerProvider = provider5;
    }

    public static CheetahActionsImpl_Factory create(LogoutCallProvider provider, LogoutCallProvider provider2, LogoutCallProvider provider3, LogoutCallProvider provider4, LogoutCallProvider provider5) {
        return new CheetahActionsImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static CheetahActionsImpl newInstance(CheetahResultsImpl cheetahResultsImpl, CapiManager capiManager, CheetahErrorsEmitter cheetahErrorsEmitter, CheetahSessionLifecycle cheetahSessionLifecycle, TextRevisionManager textRevisionManager) {
        return new CheetahActionsImpl(cheetahResultsImpl, capiManager, cheetahErrorsEmitter, cheetahSessionLifecycle, textRevisionManager);
    }

    @Override
    public CheetahActionsImpl get() {
        // Providers are asked left to right in argument order, and a fresh CheetahActionsImpl is
        // returned each time. A wrongly wired provider surfaces here as a ClassCastException, not
        // at create().
        return newInstance((CheetahResultsImpl) this.cheetahResultsImplProvider.get(), (CapiManager) this.capiManagerProvider.get(), (CheetahErrorsEmitter) this.errorEmitterProvider.get(), (CheetahSessionLifecycle) this.cheetahSessionLifecycleProvider.get(), (TextRevisionManager) this.textRevisionManagerProvider.get());
    }
}
