/*
 * Builds a SessionDataCollector from a SessionDataMonitor held behind a Provider. The monitor is
 * requested only when get() runs, and each get() call constructs a new collector through
 * newInstance.
 */
package com.wellaro.sdk.monitor;

import javax.inject.Provider;

public final class SessionDataCollector_Factory implements Provider<SessionDataCollector> {
    private final Provider<SessionDataMonitor> sessionDataMonitorProvider;

    public SessionDataCollector_Factory(Provider<SessionDataMonitor> provider) {
        this.sessionDataMonitorProvider = provider;
    }

    public static SessionDataCollector_Factory create(Provider<SessionDataMonitor> provider) {
        return new SessionDataCollector_Factory(provider);
    }

    public static SessionDataCollector newInstance(SessionDataMonitor sessionDataMonitor) {
        return new SessionDataCollector(sessionDataMonitor);
    }

    @Override // javax.inject.Provider
    public SessionDataCollector get() {
        return newInstance(this.sessionDataMonitorProvider.get());
    }
}
