/*
 * Builds AdjustTracker objects through di.LogoutCallProvider, not javax.inject.Provider, and
 * receives its own three dependencies through that same interface. Each get() resolves a Context,
 * a ContainerIdProvider and an AdjustConfig once and passes them in that order to a new tracker.
 */
package com.wellaro.widget.tracking.adjust;

import android.content.Context;

import com.wellaro.infra.ContainerIdProvider;

import di.LogoutCallProvider;

import config.AdjustConfig;

public final class AdjustTracker_Factory implements LogoutCallProvider {
    private final LogoutCallProvider configProvider;
    private final LogoutCallProvider containerIdProvider;
    private final LogoutCallProvider contextProvider;

    public AdjustTracker_Factory(LogoutCallProvider logoutCallProvider, LogoutCallProvider logoutCallProvider2, LogoutCallProvider logoutCallProvider3) {
        // Argument order is context, container id, config, and it must match the casts in get().
        this.contextProvider = logoutCallProvider;
        this.containerIdProvider = logoutCallProvider2;
        this.configProvider = logoutCallProvider3;
    }

    public static AdjustTracker_Factory create(LogoutCallProvider logoutCallProvider, LogoutCallProvider logoutCallProvider2, LogoutCallProvider logoutCallProvider3) {
        return new AdjustTracker_Factory(logoutCallProvider, logoutCallProvider2, logoutCallProvider3);
    }

    public static AdjustTracker newInstance(Context context, ContainerIdProvider containerIdProvider2, AdjustConfig adjustConfig) {
        return new AdjustTracker(context, containerIdProvider2, adjustConfig);
    }

    @Override // di.LogoutCallProvider
    public AdjustTracker get() {
        // Resolves the three sources in constructor order, and a source that yields another type
        // makes its cast throw ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (ContainerIdProvider) this.containerIdProvider.get(), (AdjustConfig) this.configProvider.get());
    }
}
