/*
 * Builds a SessionDataMonitor from five dependencies, each held as a Provider. The constructor and
 * create only store the providers. get() asks each provider for a value and hands the results to
 * newInstance, which calls the SessionDataMonitor constructor, so every get() call yields a new
 * monitor.
 */
package com.wellaro.sdk.monitor;

import com.wellaro.auth.token.repo.TokenRepository;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.sdk.core.capi.DialectHelper;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

public final class SessionDataMonitor_Factory implements Provider<SessionDataMonitor> {
    private final Provider<Crashlytics> crashlyticsProvider;
    private final Provider<DialectHelper> dialectHelperProvider;
    private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;
    private final Provider<TimeProvider> timeProvider;
    private final Provider<TokenRepository> tokenRepositoryProvider;

    /**
     * Parameter order differs from the field order above: provider is the tracker, provider2
     * crashlytics, provider3 the token repository, provider4 time, provider5 the dialect helper.
     */
    public SessionDataMonitor_Factory(Provider<SumoLogicTracker> provider, Provider<Crashlytics> provider2, Provider<TokenRepository> provider3, Provider<TimeProvider> provider4, Provider<DialectHelper> provider5) {
        this.sumoLogicTrackerProvider = provider;
        this.crashlyticsProvider = provider2;
        this.tokenRepositoryProvider = provider3;
        this.timeProvider = provider4;
        this.dialectHelperProvider = provider5;
    }

    public static SessionDataMonitor_Factory create(Provider<SumoLogicTracker> provider, Provider<Crashlytics> provider2, Provider<TokenRepository> provider3, Provider<TimeProvider> provider4, Provider<DialectHelper> provider5) {
        return new SessionDataMonitor_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static SessionDataMonitor newInstance(SumoLogicTracker sumoLogicTracker, Crashlytics crashlytics, TokenRepository tokenRepository, TimeProvider timeProvider, DialectHelper dialectHelper) {
        return new SessionDataMonitor(sumoLogicTracker, crashlytics, tokenRepository, timeProvider, dialectHelper);
    }

    @Override // javax.inject.Provider
    public SessionDataMonitor get() {
        // Providers are called left to right in the order newInstance expects, so any side effects
        // of their get() calls happen in that order.
        return newInstance(this.sumoLogicTrackerProvider.get(), this.crashlyticsProvider.get(), this.tokenRepositoryProvider.get(), this.timeProvider.get(), this.dialectHelperProvider.get());
    }
}
