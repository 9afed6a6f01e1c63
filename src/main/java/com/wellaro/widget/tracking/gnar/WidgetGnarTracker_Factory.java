/*
 * Produces WidgetGnarTracker objects from eight suppliers: the coroutine scope, counters, duration
 * tracking, the manager, connectivity, app category, event processing and traffic tracking. The
 * suppliers are stored at construction. Each get() draws one value from every supplier, casts it
 * and passes the set to newInstance(), which calls the WidgetGnarTracker constructor, so a new
 * tracker comes back on each call.
 */
package com.wellaro.widget.tracking.gnar;

import kotlinx.coroutines.CoroutineScope;

import com.wellaro.infra.network.Connectivity;
import com.wellaro.tracking.appcategory.AppCategory;
import com.wellaro.tracking.gnar.DefaultTrafficTracker;
import com.wellaro.tracking.gnar.DurationTracker;
import com.wellaro.tracking.gnar.EventProcessor;
import com.wellaro.tracking.gnar.manager.GnarManager;
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent;

import javax.inject.Provider;

public final class WidgetGnarTracker_Factory implements Provider {
    private final Provider appCategoryProvider;
    private final Provider connectivityProvider;
    private final Provider counterTrackerProvider;
    private final Provider durationTrackerProvider;
    private final Provider eventProcessorProvider;
    private final Provider gnarManagerProvider;
    private final Provider scopeProvider;
    private final Provider trafficTrackerProvider;

    /**
     * Here, in create() and in newInstance() the order is scope, counter, duration, manager,
     * connectivity, app category, processor, traffic, which differs from the field order; since
     * all parameters are raw Providers, a swap still compiles and only surfaces as a
     * ClassCastException in get().
     */
    public WidgetGnarTracker_Factory(Provider scopeProvider, Provider counterTrackerProvider, Provider durationTrackerProvider, Provider gnarManagerProvider, Provider connectivityProvider, Provider appCategoryProvider, Provider eventProcessorProvider, Provider trafficTrackerProvider) {
        this.scopeProvider = scopeProvider;
        this.counterTrackerProvider = counterTrackerProvider;
        this.durationTrackerProvider = durationTrackerProvider;
        this.gnarManagerProvider = gnarManagerProvider;
        this.connectivityProvider = connectivityProvider;
        this.appCategoryProvider = appCategoryProvider;
        this.eventProcessorProvider = eventProcessorProvider;
        this.trafficTrackerProvider = trafficTrackerProvider;
    }

    public static WidgetGnarTracker_Factory create(Provider scopeProvider, Provider counterTrackerProvider, Provider durationTrackerProvider, Provider gnarManagerProvider, Provider connectivityProvider, Provider appCategoryProvider, Provider eventProcessorProvider, Provider trafficTrackerProvider) {
        return new WidgetGnarTracker_Factory(scopeProvider, counterTrackerProvider, durationTrackerProvider, gnarManagerProvider, connectivityProvider, appCategoryProvider, eventProcessorProvider, trafficTrackerProvider);
    }

    /**
     * The duration tracker is keyed by AlpacaEvent.SessionEndEvent.PropertyName and the processor
     * by AlpacaEvent, but get() supplies both through raw casts, so these type arguments are not
     * enforced when the values are cast.
     */
    public static WidgetGnarTracker newInstance(CoroutineScope scope, WidgetCounterTracker widgetCounterTracker, DurationTracker<AlpacaEvent.SessionEndEvent.PropertyName> durationTracker, GnarManager gnarManager, Connectivity connectivity, AppCategory appCategory, EventProcessor<AlpacaEvent> eventProcessor, DefaultTrafficTracker defaultTrafficTracker) {
        return new WidgetGnarTracker(scope, widgetCounterTracker, durationTracker, gnarManager, connectivity, appCategory, eventProcessor, defaultTrafficTracker);
    }

    @Override // javax.inject.Provider
    public WidgetGnarTracker get() {
        // Every supplier is called once per get(), in argument order, so whether the scope or
        // trackers end up shared between trackers depends only on what those suppliers return.
        return newInstance((CoroutineScope) this.scopeProvider.get(), (WidgetCounterTracker) this.counterTrackerProvider.get(), (DurationTracker) this.durationTrackerProvider.get(), (GnarManager) this.gnarManagerProvider.get(), (Connectivity) this.connectivityProvider.get(), (AppCategory) this.appCategoryProvider.get(), (EventProcessor) this.eventProcessorProvider.get(), (DefaultTrafficTracker) this.trafficTrackerProvider.get());
    }
}
