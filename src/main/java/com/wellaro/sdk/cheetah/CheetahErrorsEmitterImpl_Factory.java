/*
 * Builds CheetahErrorsEmitterImpl objects from a single Crashlytics provider, resolved anew on
 * every get() call, so each call returns a new emitter.
 */
package com.wellaro.sdk.cheetah;

import com.wellaro.infra.crashlytics.Crashlytics;
import javax.inject.Provider;

public final class CheetahErrorsEmitterImpl_Factory implements Provider {
    private final Provider crashlyticsProvider;

    public CheetahErrorsEmitterImpl_Factory(Provider provider) {
        this.crashlyticsProvider = provider;
    }

    public static CheetahErrorsEmitterImpl_Factory create(Provider provider) {
        return new CheetahErrorsEmitterImpl_Factory(provider);
    }

    /**
     * Direct construction path that skips the provider, for use when a Crashlytics instance is
     * already at hand.
     */
    public static CheetahErrorsEmitterImpl newInstance(Crashlytics crashlytics) {
        return new CheetahErrorsEmitterImpl(crashlytics);
    }

    @Override
    public CheetahErrorsEmitterImpl get() {
        return newInstance((Crashlytics) this.crashlyticsProvider.get());
    }
}
