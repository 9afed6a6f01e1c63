/*
 * Builds a SuggestionHealthMonitor from six dependencies held as Providers, including the
 * CoroutineScope it receives. The constructor and create only store the providers. get() pulls one
 * value from each and passes them to newInstance, which constructs a new monitor on every call.
 * Nothing is cached here, so whether the scope or stores are shared depends on what the providers
 * return.
 */
package com.wellaro.sdk.monitor;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.utils.IdContainer;
import com.wellaro.infra.utils.SdkTimeProvider;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SuggestionHealthMonitor_Factory implements Provider<SuggestionHealthMonitor> {
    private final Provider<Crashlytics> crashlyticsProvider;
    private final Provider<IdContainer> idContainerProvider;
    private final Provider<CoroutineScope> scopeProvider;
    /**
     * Typed as SessionInfoStore, not a concrete class; whatever the provider returns becomes the
     * fifth constructor argument.
     */
    private final Provider<SessionInfoStore> sessionInfoDataStoreProvider;
    private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;
    private final Provider<SdkTimeProvider> timeProvider;

    /**
     * Parameter order is scope, id container, time provider, tracker, session info store,
     * crashlytics; get() reads the fields back in this same order.
     */
    public SuggestionHealthMonitor_Factory(Provider<CoroutineScope> provider, Provider<IdContainer> provider2, Provider<SdkTimeProvider> provider3, Provider<SumoLogicTracker> provider4, Provider<SessionInfoStore> provider5, Provider<Crashlytics> provider6) {
        this.scopeProvider = provider;
        this.idContainerProvider = provider2;
        this.timeProvider = provider3;
        this.sumoLogicTrackerProvider = provider4;
        this.sessionInfoDataStoreProvider = provider5;
        this.crashlyticsProvider = provider6;
    }

    public static SuggestionHealthMonitor_Factory create(Provider<CoroutineScope> provider, Provider<IdContainer> provider2, Provider<SdkTimeProvider> provider3, Provider<SumoLogicTracker> provider4, Provider<SessionInfoStore> provider5, Provider<Crashlytics> provider6) {
        return new SuggestionHealthMonitor_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static SuggestionHealthMonitor newInstance(CoroutineScope coroutineScope, IdContainer idContainer, SdkTimeProvider sdkTimeProvider, SumoLogicTracker sumoLogicTracker, SessionInfoStore sessionInfoStore, Crashlytics crashlytics) {
        return new SuggestionHealthMonitor(coroutineScope, idContainer, sdkTimeProvider, sumoLogicTracker, sessionInfoStore, crashlytics);
    }

    @Override // javax.inject.Provider
    public SuggestionHealthMonitor get() {
        return newInstance(this.scopeProvider.get(), this.idContainerProvider.get(), this.timeProvider.get(), this.sumoLogicTrackerProvider.get(), this.sessionInfoDataStoreProvider.get(), this.crashlyticsProvider.get());
    }
}
