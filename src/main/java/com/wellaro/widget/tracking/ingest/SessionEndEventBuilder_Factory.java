/*
 * Supplies SessionEndEventBuilder objects to a javax.inject graph. It keeps one Provider per
 * builder dependency and resolves all nine afresh on each get() call, so no builder is cached
 * here. create wraps nine providers into a factory. newInstance takes objects that are already
 * resolved and calls the builder constructor directly. The providers are raw-typed, so the casts
 * in get() are the only type check, and a provider that yields the wrong type fails with
 * ClassCastException when get() is called.
 */
package com.wellaro.widget.tracking.ingest;

import com.wellaro.auth.manager.UserInfoProvider;
import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.utils.IdContainer;
import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.sdk.tracking.ActiveSessionCounterTracker;
import com.wellaro.sdk.tracking.CapiTimeTracker;
import com.wellaro.widget.tracking.time.AlpacaTimeTracker;

import javax.inject.Provider;

import usertext.UserTextProvider;

import appinfo.AppInfoProvider;

public final class SessionEndEventBuilder_Factory implements Provider {
    private final Provider alpacaTimeTrackerProvider;
    private final Provider appInfoProvider;
    private final Provider capiTimeTrackerProvider;
    private final Provider containerIdProvider;
    private final Provider counterTrackerProvider;
    private final Provider idContainerProvider;
    private final Provider timeProvider;
    private final Provider userInfoProvider;
    private final Provider userTextProvider;

    /**
     * Parameters are bound by position, and their order is not the order the fields are declared
     * in. The first is user text, then app info, user info, time, container id, id container,
     * active-session counter, alpaca time tracker and capi time tracker. A mix-up compiles,
     * because every parameter is a raw Provider, and only fails at the casts in get().
     */
    public SessionEndEventBuilder_Factory(Provider userTextSourceProvider, Provider appInfoSourceProvider, Provider userInfoProvider2, Provider timeProvider2, Provider containerIdProvider2, Provider idContainerProvider2, Provider activeSessionCounterTrackerProvider, Provider alpacaTimeTrackerProvider2, Provider capiTimeTrackerProvider2) {
        this.userTextProvider = userTextSourceProvider;
        this.appInfoProvider = appInfoSourceProvider;
        this.userInfoProvider = userInfoProvider2;
        this.timeProvider = timeProvider2;
        this.containerIdProvider = containerIdProvider2;
        this.idContainerProvider = idContainerProvider2;
        this.counterTrackerProvider = activeSessionCounterTrackerProvider;
        this.alpacaTimeTrackerProvider = alpacaTimeTrackerProvider2;
        this.capiTimeTrackerProvider = capiTimeTrackerProvider2;
    }

    @Override
    public SessionEndEventBuilder get() {
        // Calls get() on each provider in constructor order. Whether two builders share a
        // dependency depends only on how that provider is scoped.
        return newInstance((UserTextProvider) this.userTextProvider.get(), (AppInfoProvider) this.appInfoProvider.get(), (UserInfoProvider) this.userInfoProvider.get(), (TimeProvider) this.timeProvider.get(), (ContainerIdProvider) this.containerIdProvider.get(), (IdContainer) this.idContainerProvider.get(), (ActiveSessionCounterTracker) this.counterTrackerProvider.get(), (AlpacaTimeTracker) this.alpacaTimeTrackerProvider.get(), (CapiTimeTracker) this.capiTimeTrackerProvider.get());
    }

    public static SessionEndEventBuilder_Factory create(Provider userTextSourceProvider, Provider appInfoSourceProvider, Provider userInfoProvider2, Provider timeProvider2, Provider containerIdProvider2, Provider idContainerProvider2, Provider activeSessionCounterTrackerProvider, Provider alpacaTimeTrackerProvider2, Provider capiTimeTrackerProvider2) {
        return new SessionEndEventBuilder_Factory(userTextSourceProvider, appInfoSourceProvider, userInfoProvider2, timeProvider2, containerIdProvider2, idContainerProvider2, activeSessionCounterTrackerProvider, alpacaTimeTrackerProvider2, capiTimeTrackerProvider2);
    }

    /**
     * The arguments go through in the same order the SessionEndEventBuilder constructor declares
     * them, so the two lists must change together.
     */
    public static SessionEndEventBuilder newInstance(UserTextProvider userTextSource, AppInfoProvider appInfoSource, UserInfoProvider userInfoProvider2, TimeProvider timeProvider2, ContainerIdProvider containerIdProvider2, IdContainer idContainer, ActiveSessionCounterTracker activeSessionCounterTracker, AlpacaTimeTracker alpacaTimeTracker, CapiTimeTracker capiTimeTracker) {
        return new SessionEndEventBuilder(userTextSource, appInfoSource, userInfoProvider2, timeProvider2, containerIdProvider2, idContainer, activeSessionCounterTracker, alpacaTimeTracker, capiTimeTracker);
    }
}
