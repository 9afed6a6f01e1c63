/*
 * Supplies NoOpGnarTracker instances with no dependencies. create() returns one shared factory,
 * while get() builds a new tracker on each call.
 */
package com.wellaro.tracking.gnar;

import javax.inject.Provider;

public final class NoOpGnarTracker_Factory implements Provider<NoOpGnarTracker> {
    @Override
    public NoOpGnarTracker get() {
        return newInstance();
    }

    public static NoOpGnarTracker_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static NoOpGnarTracker newInstance() {
        return new NoOpGnarTracker();
    }

    /**
     * Java initializes this nested class only when create() first reads INSTANCE, so the shared
     * factory is made on first use.
     */
    public static final class InstanceHolder {
        private static final NoOpGnarTracker_Factory INSTANCE = new NoOpGnarTracker_Factory();

        private InstanceHolder() {}
    }
}
