/*
 * Builds WellaroSessionLauncher objects from three injected providers for the scope, the
 * dispatchers and the session. Each get() call resolves all three providers and passes the results
 * to newInstance, so every call yields a new launcher.
 */
package com.wellaro.sdk;

import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.coroutines.NonObservingScope;
import javax.inject.Provider;

public final class WellaroSessionLauncher_Factory implements Provider {
    private final Provider dispatchersProvider;
    private final Provider scopeProvider;
    private final Provider sessionProvider;

    /**
     * Argument order is scope, dispatchers, session, which differs from the field declaration
     * order. Callers of create must pass providers in this same order, or the casts in get() fail
     * with a ClassCastException.
     */
    public WellaroSessionLauncher_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.scopeProvider = provider;
        this.dispatchersProvider = provider2;
        this.sessionProvider = provider3;
    }

    public static WellaroSessionLauncher_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new WellaroSessionLauncher_Factory(provider, provider2, provider3);
    }

    public static WellaroSessionLauncher newInstance(NonObservingScope nonObservingScope, DispatcherProvider dispatcherProvider, WellaroSession wellaroSession) {
        return new WellaroSessionLauncher(nonObservingScope, dispatcherProvider, wellaroSession);
    }

    @Override
    public WellaroSessionLauncher get() {
        return newInstance((NonObservingScope) this.scopeProvider.get(), (DispatcherProvider) this.dispatchersProvider.get(), (WellaroSession) this.sessionProvider.get());
    }
}
