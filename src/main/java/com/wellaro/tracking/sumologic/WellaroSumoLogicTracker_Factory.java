package com.wellaro.tracking.sumologic;

import di.LogoutCallProvider;

public final class WellaroSumoLogicTracker_Factory implements LogoutCallProvider {
    private final LogoutCallProvider dbqProvider;

    public WellaroSumoLogicTracker_Factory(LogoutCallProvider logoutCallProvider) {
        this.dbqProvider = logoutCallProvider;
    }

    public static WellaroSumoLogicTracker_Factory create(LogoutCallProvider logoutCallProvider) {
        return new WellaroSumoLogicTracker_Factory(logoutCallProvider);
    }

    /**
     * The dbq provider is passed through as a provider, not resolved, so the tracker receives no
     * instance from this factory.
     */
    public static WellaroSumoLogicTracker newInstance(LogoutCallProvider dbqProvider) {
        return new WellaroSumoLogicTracker(dbqProvider);
    }

    @Override // di.LogoutCallProvider
    public WellaroSumoLogicTracker get() {
        return newInstance(this.dbqProvider);
    }
}
