/*
 * Builds WellaroSumoLogicTracker objects, handing each one the stored Provider itself so that it
 * resolves that dependency on its own.
 */
package com.wellaro.tracking.sumologic;

import javax.inject.Provider;

public final class WellaroSumoLogicTracker_Factory implements Provider {
    private final Provider dbqProvider;

    public WellaroSumoLogicTracker_Factory(Provider logoutCallProvider) {
        this.dbqProvider = logoutCallProvider;
    }

    public static WellaroSumoLogicTracker_Factory create(Provider logoutCallProvider) {
        return new WellaroSumoLogicTracker_Factory(logoutCallProvider);
    }

    public static WellaroSumoLogicTracker newInstance(Provider dbqProvider) {
        return new WellaroSumoLogicTracker(dbqProvider);
    }

    @Override // javax.inject.Provider
    public WellaroSumoLogicTracker get() {
        // Nothing is resolved here: the same Provider goes to every tracker, and each call returns
        // a new tracker.
        return newInstance(this.dbqProvider);
    }
}
