package com.wellaro.tracking.gnar.manager;

import android.content.Context;

import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.UserInfoProvider;

import sr.a_2;

/**
 * Builds DefaultGnarParameters from a Context, ContainerIdProvider and UserInfoProvider, all
 * resolved on each get(). No instance is kept here, so any sharing has to come from whatever holds
 * this factory.
 */
public final class DefaultGnarParameters_Factory implements a_2<DefaultGnarParameters> {
    private final a_2<Context> contextProvider;

    private final a_2<ContainerIdProvider> containerIdProvider;

    private final a_2<UserInfoProvider> userInfoProvider;

    public DefaultGnarParameters_Factory(a_2<Context> contextProvider,
            a_2<ContainerIdProvider> containerIdProvider,
            a_2<UserInfoProvider> userInfoProvider) {
        this.contextProvider = contextProvider;
        this.containerIdProvider = containerIdProvider;
        this.userInfoProvider = userInfoProvider;
    }

    @Override
    public DefaultGnarParameters get() {
        return newInstance(contextProvider.get(), containerIdProvider.get(), userInfoProvider.get());
    }

    public static DefaultGnarParameters_Factory create(a_2<Context> contextProvider,
            a_2<ContainerIdProvider> containerIdProvider,
            a_2<UserInfoProvider> userInfoProvider) {
        return new DefaultGnarParameters_Factory(contextProvider, containerIdProvider, userInfoProvider);
    }

    public static DefaultGnarParameters newInstance(Context context,
            ContainerIdProvider containerIdProvider, UserInfoProvider userInfoProvider) {
        return new DefaultGnarParameters(context, containerIdProvider, userInfoProvider);
    }
}
