package com.wellaro.widget.tracking.ingest;

import com.wellaro.auth.manager.UserInfoProvider;
import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.utils.IdContainer;
import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.sdk.tracking.ActiveSessionCounterTracker;
import com.wellaro.sdk.tracking.CapiTimeTracker;
import com.wellaro.widget.tracking.time.AlpacaTimeTracker;

import ha.a_2;

import usertext.UserTextSource;

import appinfo.AppInfoSource;

public final class SessionEndEventBuilder_Factory implements a_2 {
    private final a_2 alpacaTimeTrackerProvider;
    private final a_2 appInfoProvider;
    private final a_2 capiTimeTrackerProvider;
    private final a_2 containerIdProvider;
    private final a_2 counterTrackerProvider;
    private final a_2 idContainerProvider;
    private final a_2 timeProvider;
    private final a_2 userInfoProvider;
    private final a_2 userTextProvider;

    /**
     * Parameter order differs from field order. Every argument has the same type, so swapped
     * arguments still compile and only fail at the casts in get().
     */
    public SessionEndEventBuilder_Factory(a_2 userTextSourceProvider, a_2 appInfoSourceProvider, a_2 userInfoProvider2, a_2 timeProvider2, a_2 containerIdProvider2, a_2 idContainerProvider2, a_2 activeSessionCounterTrackerProvider, a_2 alpacaTimeTrackerProvider2, a_2 capiTimeTrackerProvider2) {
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
        // Each call reads every field's get() again and builds a new SessionEndEventBuilder. A
        // field wired to the wrong source throws ClassCastException here, not at construction.
        return newInstance((UserTextSource) this.userTextProvider.get(), (AppInfoSource) this.appInfoProvider.get(), (UserInfoProvider) this.userInfoProvider.get(), (TimeProvider) this.timeProvider.get(), (ContainerIdProvider) this.containerIdProvider.get(), (IdContainer) this.idContainerProvider.get(), (ActiveSessionCounterTracker) this.counterTrackerProvider.get(), (AlpacaTimeTracker) this.alpacaTimeTrackerProvider.get(), (CapiTimeTracker) this.capiTimeTrackerProvider.get());
    }

    public static SessionEndEventBuilder_Factory create(a_2 userTextSourceProvider, a_2 appInfoSourceProvider, a_2 userInfoProvider2, a_2 timeProvider2, a_2 containerIdProvider2, a_2 idContainerProvider2, a_2 activeSessionCounterTrackerProvider, a_2 alpacaTimeTrackerProvider2, a_2 capiTimeTrackerProvider2) {
        return new SessionEndEventBuilder_Factory(userTextSourceProvider, appInfoSourceProvider, userInfoProvider2, timeProvider2, containerIdProvider2, idContainerProvider2, activeSessionCounterTrackerProvider, alpacaTimeTrackerProvider2, capiTimeTrackerProvider2);
    }

    /**
     * Takes dependencies that are already resolved and bypasses the fields. Its argument order
     * matches the constructor's.
     */
    public static SessionEndEventBuilder newInstance(UserTextSource userTextSource, AppInfoSource appInfoSource, UserInfoProvider userInfoProvider2, TimeProvider timeProvider2, ContainerIdProvider containerIdProvider2, IdContainer idContainer, ActiveSessionCounterTracker activeSessionCounterTracker, AlpacaTimeTracker alpacaTimeTracker, CapiTimeTracker capiTimeTracker) {
        return new SessionEndEventBuilder(userTextSource, appInfoSource, userInfoProvider2, timeProvider2, containerIdProvider2, idContainer, activeSessionCounterTracker, alpacaTimeTracker, capiTimeTracker);
    }
}
