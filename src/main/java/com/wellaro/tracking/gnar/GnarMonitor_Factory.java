/*
 * Supplies GnarMonitor instances by pairing a tracker with a language manager, dialect state and
 * an event bus, each drawn from its own Provider. The constructor or create() captures the four
 * Providers once, and get() resolves them and passes the values to newInstance, the only place
 * here that calls GnarMonitor's constructor. Callers that already hold the four values can use
 * newInstance directly.
 */
package com.wellaro.tracking.gnar;

import co.quavinia.fleksy.core.bus.EventBus;

import app.language.LanguageManager;

import app.dialect.DialectState;

import javax.inject.Provider;

/**
 * Builds a GnarMonitor and resolves all four Provider values on each get(). No instance is kept between
 * calls.
 */
public final class GnarMonitor_Factory implements Provider<GnarMonitor> {
    private final Provider<GnarTracker> gnarTrackerProvider;

    private final Provider<LanguageManager> languagesManagerProvider;

    /**
     * Resolved third in get(), after the tracker and the language manager, because arguments are
     * evaluated left to right.
     */
    private final Provider<DialectState> editorAssistanceProvider;

    private final Provider<EventBus> eventBusProvider;

    public GnarMonitor_Factory(Provider<GnarTracker> gnarTrackerProvider,
            Provider<LanguageManager> languagesManagerProvider,
            Provider<DialectState> editorAssistanceProvider,
            Provider<EventBus> eventBusProvider) {
        this.gnarTrackerProvider = gnarTrackerProvider;
        this.languagesManagerProvider = languagesManagerProvider;
        this.editorAssistanceProvider = editorAssistanceProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public GnarMonitor get() {
        return newInstance(gnarTrackerProvider.get(), languagesManagerProvider.get(), editorAssistanceProvider.get(), eventBusProvider.get());
    }

    /**
     * Static entry point that only forwards to the constructor.
     */
    public static GnarMonitor_Factory create(Provider<GnarTracker> gnarTrackerProvider,
            Provider<LanguageManager> languagesManagerProvider,
            Provider<DialectState> editorAssistanceProvider,
            Provider<EventBus> eventBusProvider) {
        return new GnarMonitor_Factory(gnarTrackerProvider, languagesManagerProvider, editorAssistanceProvider, eventBusProvider);
    }

    public static GnarMonitor newInstance(GnarTracker gnarTracker,
            LanguageManager languagesManager, DialectState editorAssistance, EventBus eventBus) {
        return new GnarMonitor(gnarTracker, languagesManager, editorAssistance, eventBus);
    }
}
