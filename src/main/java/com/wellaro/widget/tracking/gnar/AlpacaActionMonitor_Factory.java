/*
 * Builds AlpacaActionMonitor objects from a supplier of NonObservingScope: create() wraps the
 * supplier in a factory, and each get() pulls one scope from it and hands it to newInstance(),
 * which passes it straight to the constructor.
 */
package com.wellaro.widget.tracking.gnar;

import com.wellaro.infra.coroutines.NonObservingScope;

import javax.inject.Provider;

public final class AlpacaActionMonitor_Factory implements Provider {
    private final Provider nonObservingScopeProvider;

    public AlpacaActionMonitor_Factory(Provider nonObservingScopeProvider) {
        this.nonObservingScopeProvider = nonObservingScopeProvider;
    }

    public static AlpacaActionMonitor_Factory create(Provider nonObservingScopeProvider) {
        return new AlpacaActionMonitor_Factory(nonObservingScopeProvider);
    }

    public static AlpacaActionMonitor newInstance(NonObservingScope nonObservingScope) {
        return new AlpacaActionMonitor(nonObservingScope);
    }

    @Override
    public AlpacaActionMonitor get() {
        // Each call returns a new monitor, and the cast throws ClassCastException if the raw
        // supplier yields anything other than a NonObservingScope.
        return newInstance((NonObservingScope) this.nonObservingScopeProvider.get());
    }
}
