package com.wellaro.widget.tracking.gnar;

import com.wellaro.infra.coroutines.NonObservingScope;

import ha.a_2;

/**
 * Stores only the provider, so the scope is fetched on each get(). Every get() call builds a new
 * AlpacaActionMonitor; nothing here caches one.
 */
public final class AlpacaActionMonitor_Factory implements a_2 {
    private final a_2 nonObservingScopeProvider;

    public AlpacaActionMonitor_Factory(a_2 nonObservingScopeProvider) {
        this.nonObservingScopeProvider = nonObservingScopeProvider;
    }

    public static AlpacaActionMonitor_Factory create(a_2 nonObservingScopeProvider) {
        return new AlpacaActionMonitor_Factory(nonObservingScopeProvider);
    }

    public static AlpacaActionMonitor newInstance(NonObservingScope nonObservingScope) {
        return new AlpacaActionMonitor(nonObservingScope);
    }

    @Override // ha.a_2
    public AlpacaActionMonitor get() {
        return newInstance((NonObservingScope) this.nonObservingScopeProvider.get());
    }
}
