package com.wellaro.widget.tracking.gnar;

import Nb.z_2;

import com.wellaro.infra.network.Connectivity;
import com.wellaro.tracking.appcategory.AppCategory;
import com.wellaro.tracking.gnar.DefaultTrafficTracker;
import com.wellaro.tracking.gnar.DurationTracker;
import com.wellaro.tracking.gnar.EventProcessor;
import com.wellaro.tracking.gnar.manager.GnarManager;
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent;

import ha.a_2;

/**
 * Each get() builds a fresh WidgetGnarTracker from the eight stored providers; none is resolved
 * before get().
 */
public final class WidgetGnarTracker_Factory implements a_2 {
    private final a_2 appCategoryProvider;
    private final a_2 connectivityProvider;
    private final a_2 counterTrackerProvider;
    private final a_2 durationTrackerProvider;
    private final a_2 eventProcessorProvider;
    private final a_2 gnarManagerProvider;
    private final a_2 scopeProvider;
    private final a_2 trafficTrackerProvider;

    /**
     * Argument order here, in create() and in get() must stay aligned. All parameters share one
     * declared type, so a swapped pair compiles and surfaces only as a ClassCastException at
     * get().
     */
    public WidgetGnarTracker_Factory(a_2 scopeProvider, a_2 counterTrackerProvider, a_2 durationTrackerProvider, a_2 gnarManagerProvider, a_2 connectivityProvider, a_2 appCategoryProvider, a_2 eventProcessorProvider, a_2 trafficTrackerProvider) {
        this.scopeProvider = scopeProvider;
        this.counterTrackerProvider = counterTrackerProvider;
        this.durationTrackerProvider = durationTrackerProvider;
        this.gnarManagerProvider = gnarManagerProvider;
        this.connectivityProvider = connectivityProvider;
        this.appCategoryProvider = appCategoryProvider;
        this.eventProcessorProvider = eventProcessorProvider;
        this.trafficTrackerProvider = trafficTrackerProvider;
    }

    public static WidgetGnarTracker_Factory create(a_2 scopeProvider, a_2 counterTrackerProvider, a_2 durationTrackerProvider, a_2 gnarManagerProvider, a_2 connectivityProvider, a_2 appCategoryProvider, a_2 eventProcessorProvider, a_2 trafficTrackerProvider) {
        return new WidgetGnarTracker_Factory(scopeProvider, counterTrackerProvider, durationTrackerProvider, gnarManagerProvider, connectivityProvider, appCategoryProvider, eventProcessorProvider, trafficTrackerProvider);
    }

    /**
     * The duration tracker must be keyed by AlpacaEvent.SessionEndEvent.PropertyName and the event
     * processor must handle AlpacaEvent.
     */
    public static WidgetGnarTracker newInstance(z_2 scope, WidgetCounterTracker widgetCounterTracker, DurationTracker<AlpacaEvent.SessionEndEvent.PropertyName> durationTracker, GnarManager gnarManager, Connectivity connectivity, AppCategory appCategory, EventProcessor<AlpacaEvent> eventProcessor, DefaultTrafficTracker defaultTrafficTracker) {
        return new WidgetGnarTracker(scope, widgetCounterTracker, durationTracker, gnarManager, connectivity, appCategory, eventProcessor, defaultTrafficTracker);
    }

    @Override // ha.a_2
    public WidgetGnarTracker get() {
        // The raw DurationTracker and EventProcessor casts check only the outer class, not the
        // type arguments.
        return newInstance((z_2) this.scopeProvider.get(), (WidgetCounterTracker) this.counterTrackerProvider.get(), (DurationTracker) this.durationTrackerProvider.get(), (GnarManager) this.gnarManagerProvider.get(), (Connectivity) this.connectivityProvider.get(), (AppCategory) this.appCategoryProvider.get(), (EventProcessor) this.eventProcessorProvider.get(), (DefaultTrafficTracker) this.trafficTrackerProvider.get());
    }
}
