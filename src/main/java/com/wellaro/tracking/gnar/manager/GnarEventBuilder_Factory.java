package com.wellaro.tracking.gnar.manager;

import di.LogoutCallProvider;

public final class GnarEventBuilder_Factory implements LogoutCallProvider {
    private final LogoutCallProvider gnarParametersProvider;

    public GnarEventBuilder_Factory(LogoutCallProvider logoutCallProvider) {
        this.gnarParametersProvider = logoutCallProvider;
    }

    public static GnarEventBuilder_Factory create(LogoutCallProvider logoutCallProvider) {
        return new GnarEventBuilder_Factory(logoutCallProvider);
    }

    /**
     * The provider is handed over unresolved, so nothing is fetched from it here; each call builds
     * a new GnarEventBuilder.
     */
    public static GnarEventBuilder newInstance(LogoutCallProvider gnarParametersProvider) {
        return new GnarEventBuilder(gnarParametersProvider);
    }

    @Override // di.LogoutCallProvider
    public GnarEventBuilder get() {
        return newInstance(this.gnarParametersProvider);
    }
}
