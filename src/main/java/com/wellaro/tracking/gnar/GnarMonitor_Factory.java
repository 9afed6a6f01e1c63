package com.wellaro.tracking.gnar;

import co.quavinia.fleksy.core.bus.EventBus;

import app.language.LanguageManager;

import app.dialect.DialectState;

import sr.a_2;

/**
 * Builds a GnarMonitor and resolves all four a_2 values on each get(). No instance is kept between
 * calls.
 */
public final class GnarMonitor_Factory implements a_2<GnarMonitor> {
    private final a_2<GnarTracker> gnarTrackerProvider;

    private final a_2<LanguageManager> languagesManagerProvider;

    /**
     * Holds the DialectState that newInstance passes on as editorAssistance.
     */
    private final a_2<DialectState> editorAssistanceProvider;

    private final a_2<EventBus> eventBusProvider;

    public GnarMonitor_Factory(a_2<GnarTracker> gnarTrackerProvider,
            a_2<LanguageManager> languagesManagerProvider,
            a_2<DialectState> editorAssistanceProvider,
            a_2<EventBus> eventBusProvider) {
        this.gnarTrackerProvider = gnarTrackerProvider;
        this.languagesManagerProvider = languagesManagerProvider;
        this.editorAssistanceProvider = editorAssistanceProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public GnarMonitor get() {
        return newInstance(gnarTrackerProvider.get(), languagesManagerProvider.get(), editorAssistanceProvider.get(), eventBusProvider.get());
    }

    public static GnarMonitor_Factory create(a_2<GnarTracker> gnarTrackerProvider,
            a_2<LanguageManager> languagesManagerProvider,
            a_2<DialectState> editorAssistanceProvider,
            a_2<EventBus> eventBusProvider) {
        return new GnarMonitor_Factory(gnarTrackerProvider, languagesManagerProvider, editorAssistanceProvider, eventBusProvider);
    }

    /**
     * Argument order follows the GnarMonitor constructor: tracker, languages manager, dialect
     * state, event bus.
     */
    public static GnarMonitor newInstance(GnarTracker gnarTracker,
            LanguageManager languagesManager, DialectState editorAssistance, EventBus eventBus) {
        return new GnarMonitor(gnarTracker, languagesManager, editorAssistance, eventBus);
    }
}
