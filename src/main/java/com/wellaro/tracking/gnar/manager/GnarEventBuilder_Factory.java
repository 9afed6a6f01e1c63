/*
 * Supplies GnarEventBuilder objects for injection by keeping the one Provider it is given and
 * handing that Provider, unresolved, to every builder it creates.
 */
package com.wellaro.tracking.gnar.manager;

import javax.inject.Provider;

public final class GnarEventBuilder_Factory implements Provider {
    private final Provider gnarParametersProvider;

    public GnarEventBuilder_Factory(Provider logoutCallProvider) {
        this.gnarParametersProvider = logoutCallProvider;
    }

    public static GnarEventBuilder_Factory create(Provider logoutCallProvider) {
        return new GnarEventBuilder_Factory(logoutCallProvider);
    }

    /**
     * Passes the Provider itself rather than a value from it, so no dependency is resolved here.
     */
    public static GnarEventBuilder newInstance(Provider gnarParametersProvider) {
        return new GnarEventBuilder(gnarParametersProvider);
    }

    @Override // javax.inject.Provider
    public GnarEventBuilder get() {
        // Each call returns a new builder, and all of them share the same stored Provider.
        return newInstance(this.gnarParametersProvider);
    }
}
