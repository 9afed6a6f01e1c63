/*
 * Holds the four values shared by the perf providers. FirebaseApp, settings, remote config and
 * analytics are each read by exactly one provider's get, and the last two stay wrapped in
 * LazyHolder.
 */
package app.di.perf;

import analytics.AnalyticsTracker;
import app.reactive.LazyHolder;
import firebase.FirebaseApp;
import remoteconfig.RemoteConfig;
import settings.SettingsStore;

public final class PerfDependencies {

    public final FirebaseApp firebaseApp;
    public final SettingsStore settingsStore;
    public final LazyHolder<RemoteConfig> perfConfigProvider;
    public final LazyHolder<AnalyticsTracker> analyticsProvider;

    public PerfDependencies(
            FirebaseApp firebaseApp,
            SettingsStore settingsStore,
            LazyHolder<RemoteConfig> perfConfigProvider,
            LazyHolder<AnalyticsTracker> analyticsProvider) {
        // Nothing is checked here; each provider checks its value when get is called.
        this.firebaseApp = firebaseApp;
        this.settingsStore = settingsStore;
        this.perfConfigProvider = perfConfigProvider;
        this.analyticsProvider = analyticsProvider;
    }
}
