/*
 * Hands out one shared factory whose get() builds a new WidgetPropertyNameCounterTracker, which
 * needs no dependencies, on every call.
 */
package com.wellaro.widget.tracking.gnar;

import javax.inject.Provider;

public final class WidgetPropertyNameCounterTracker_Factory implements Provider {

    /**
     * INSTANCE is created when the holder class is first initialized, which happens on the first
     * create() call; every later create() returns that same object.
     */
    public static final class InstanceHolder {
        private static final WidgetPropertyNameCounterTracker_Factory INSTANCE = new WidgetPropertyNameCounterTracker_Factory();

        private InstanceHolder() {
        }

        public static WidgetPropertyNameCounterTracker_Factory getInstance() {
            return INSTANCE;
        }
    }

    public static WidgetPropertyNameCounterTracker_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static WidgetPropertyNameCounterTracker newInstance() {
        return new WidgetPropertyNameCounterTracker();
    }

    @Override // javax.inject.Provider
    public WidgetPropertyNameCounterTracker get() {
        return newInstance();
    }
}
