/*
 * Builds CheetahActionsImpl objects from five injected providers: results, CapiManager, error
 * emitter, session lifecycle and text revision manager. Nothing is cached here. Each get() call
 * asks every provider for its current value, casts it to the expected type and hands the five
 * values to the constructor through newInstance. Whether the collaborators are shared between
 * actions objects depends on how the supplied providers scope them.
 */
package com.wellaro.sdk.cheetah;

import com.wellaro.sdk.core.capi.CapiManager;
import com.wellaro.sdk.core.capi.revision.TextRevisionManager;
import javax.inject.Provider;

public final class CheetahActionsImpl_Factory implements Provider {
    private final Provider capiManagerProvider;
    private final Provider cheetahResultsImplProvider;
    private final Provider cheetahSessionLifecycleProvider;
    private final Provider errorEmitterProvider;
    private final Provider textRevisionManagerProvider;

    /**
     * Providers must arrive in the order results, CapiManager, error emitter, session lifecycle,
     * text revision manager. A swapped pair is not caught here; it surfaces as a
     * ClassCastException when get() runs.
     */
    public CheetahActionsImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.cheetahResultsImplProvider = provider;
        this.capiManagerProvider = provider2;
        this.errorEmitterProvider = provider3;
        this.cheetahSessionLifecycleProvider = provider4;
        this.textRevisionManagerProvider = provider5;
    }

    public static CheetahActionsImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new CheetahActionsImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static CheetahActionsImpl newInstance(CheetahResultsImpl cheetahResultsImpl, CapiManager capiManager, CheetahErrorsEmitter cheetahErrorsEmitter, CheetahSessionLifecycle cheetahSessionLifecycle, TextRevisionManager textRevisionManager) {
        return new CheetahActionsImpl(cheetahResultsImpl, capiManager, cheetahErrorsEmitter, cheetahSessionLifecycle, textRevisionManager);
    }

    @Override
    public CheetahActionsImpl get() {
        return newInstance((CheetahResultsImpl) this.cheetahResultsImplProvider.get(), (CapiManager) this.capiManagerProvider.get(), (CheetahErrorsEmitter) this.errorEmitterProvider.get(), (CheetahSessionLifecycle) this.cheetahSessionLifecycleProvider.get(), (TextRevisionManager) this.textRevisionManagerProvider.get());
    }
}
