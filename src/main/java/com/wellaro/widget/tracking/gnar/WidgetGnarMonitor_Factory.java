/*
 * Assembles WidgetGnarMonitor objects from eleven suppliers, one per constructor argument. The
 * constructor or create() stores the suppliers, and get() asks each supplier for a value once,
 * casts it and passes all eleven to newInstance(), which calls the WidgetGnarMonitor constructor
 * in the same order. Apart from the stored suppliers no state is kept between get() calls, so each
 * call yields a new monitor. Whether the dependencies themselves are shared between monitors
 * depends only on what the suppliers return.
 */
package com.wellaro.widget.tracking.gnar;

import keyboard.KeyboardTracker;

import glogo.GLogoPositionTracker;

import com.wellaro.infra.experiment.Gated;
import com.wellaro.infra.lifecycle.ServiceLifecycle;
import com.wellaro.sdk.WellaroAlertStrategy;
import com.wellaro.tracking.ProcessExitTracker;
import com.wellaro.tracking.gnar.EventTracker;
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent;

import appdata.AppDataStore;

import accessibility.AccessibilityViewTracker;

import javax.inject.Provider;

public final class WidgetGnarMonitor_Factory implements Provider {
    /**
     * Fields are declared alphabetically, but the constructor, create() and newInstance() take
     * them in a different fixed order that starts with the session tracker; callers only need to
     * follow that parameter order.
     */
    private final Provider accessibilityViewTrackerProvider;
    private final Provider alertStrategyProvider;
    private final Provider appDataStoreProvider;
    private final Provider counterTrackerProvider;
    private final Provider eventTrackerProvider;
    private final Provider gLogoPositionTrackerProvider;
    private final Provider gatedProvider;
    private final Provider keyboardTrackerProvider;
    private final Provider processExitTrackerProvider;
    private final Provider serviceLifecycleProvider;
    private final Provider widgetSessionTrackerProvider;

    /**
     * Every parameter is a raw Provider, so the compiler accepts two swapped arguments, and the
     * mistake only shows when get() casts a value to the wrong type and throws ClassCastException.
     */
    public WidgetGnarMonitor_Factory(Provider widgetSessionTrackerProvider, Provider alertStrategyProvider, Provider serviceLifecycleProvider, Provider eventTrackerProvider, Provider processExitTrackerProvider, Provider counterTrackerProvider, Provider gLogoPositionTrackerProvider, Provider keyboardTrackerProvider, Provider appDataStoreProvider, Provider accessibilityViewTrackerProvider, Provider gatedProvider) {
        this.widgetSessionTrackerProvider = widgetSessionTrackerProvider;
        this.alertStrategyProvider = alertStrategyProvider;
        this.serviceLifecycleProvider = serviceLifecycleProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.processExitTrackerProvider = processExitTrackerProvider;
        this.counterTrackerProvider = counterTrackerProvider;
        this.gLogoPositionTrackerProvider = gLogoPositionTrackerProvider;
        this.keyboardTrackerProvider = keyboardTrackerProvider;
        this.appDataStoreProvider = appDataStoreProvider;
        this.accessibilityViewTrackerProvider = accessibilityViewTrackerProvider;
        this.gatedProvider = gatedProvider;
    }

    public static WidgetGnarMonitor_Factory create(Provider widgetSessionTrackerProvider, Provider alertStrategyProvider, Provider serviceLifecycleProvider, Provider eventTrackerProvider, Provider processExitTrackerProvider, Provider counterTrackerProvider, Provider gLogoPositionTrackerProvider, Provider keyboardTrackerProvider, Provider appDataStoreProvider, Provider accessibilityViewTrackerProvider, Provider gatedProvider) {
        return new WidgetGnarMonitor_Factory(widgetSessionTrackerProvider, alertStrategyProvider, serviceLifecycleProvider, eventTrackerProvider, processExitTrackerProvider, counterTrackerProvider, gLogoPositionTrackerProvider, keyboardTrackerProvider, appDataStoreProvider, accessibilityViewTrackerProvider, gatedProvider);
    }

    /**
     * Lets a caller that already holds the eleven objects build a monitor directly, without
     * suppliers; get() also goes through this method, so both paths share the same constructor
     * call.
     */
    public static WidgetGnarMonitor newInstance(WidgetSessionTracker widgetSessionTracker, WellaroAlertStrategy wellaroAlertStrategy, ServiceLifecycle serviceLifecycle, EventTracker<AlpacaEvent> eventTracker, ProcessExitTracker processExitTracker, WidgetCounterTracker widgetCounterTracker, GLogoPositionTracker gLogoPositionTracker, KeyboardTracker keyboardTracker, AppDataStore appDataStore, AccessibilityViewTracker accessibilityViewTracker, Gated gated) {
        return new WidgetGnarMonitor(widgetSessionTracker, wellaroAlertStrategy, serviceLifecycle, eventTracker, processExitTracker, widgetCounterTracker, gLogoPositionTracker, keyboardTracker, appDataStore, accessibilityViewTracker, gated);
    }

    @Override
    public WidgetGnarMonitor get() {
        // Suppliers are queried left to right in argument order, once each per call. The event
        // tracker is cast to the raw EventTracker type, so because of erasure its AlpacaEvent type
        // argument is not checked here, and a tracker of another event type would not be caught by
        // this cast.
        return newInstance((WidgetSessionTracker) this.widgetSessionTrackerProvider.get(), (WellaroAlertStrategy) this.alertStrategyProvider.get(), (ServiceLifecycle) this.serviceLifecycleProvider.get(), (EventTracker) this.eventTrackerProvider.get(), (ProcessExitTracker) this.processExitTrackerProvider.get(), (WidgetCounterTracker) this.counterTrackerProvider.get(), (GLogoPositionTracker) this.gLogoPositionTrackerProvider.get(), (KeyboardTracker) this.keyboardTrackerProvider.get(), (AppDataStore) this.appDataStoreProvider.get(), (AccessibilityViewTracker) this.accessibilityViewTrackerProvider.get(), (Gated) this.gatedProvider.get());
    }
}
