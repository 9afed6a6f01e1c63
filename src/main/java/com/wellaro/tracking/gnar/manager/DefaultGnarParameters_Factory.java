/*
 * Supplies DefaultGnarParameters built from a Context, a container id source and a user info
 * source. The constructor or create() keeps the three Providers, and each get() resolves all
 * three, left to right, and passes the values to newInstance. newInstance constructs a new
 * DefaultGnarParameters on every call, so calls share nothing except what the Providers themselves
 * return.
 */
package com.wellaro.tracking.gnar.manager;

import android.content.Context;

import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.UserInfoProvider;

import javax.inject.Provider;

public final class DefaultGnarParameters_Factory implements Provider<DefaultGnarParameters> {
    private final Provider<Context> contextProvider;

    private final Provider<ContainerIdProvider> containerIdProvider;

    private final Provider<UserInfoProvider> userInfoProvider;

    public DefaultGnarParameters_Factory(Provider<Context> contextProvider,
            Provider<ContainerIdProvider> containerIdProvider,
            Provider<UserInfoProvider> userInfoProvider) {
        this.contextProvider = contextProvider;
        this.containerIdProvider = containerIdProvider;
        this.userInfoProvider = userInfoProvider;
    }

    @Override
    public DefaultGnarParameters get() {
        return newInstance(contextProvider.get(), containerIdProvider.get(), userInfoProvider.get());
    }

    /**
     * Static entry point that only forwards to the constructor.
     */
    public static DefaultGnarParameters_Factory create(Provider<Context> contextProvider,
            Provider<ContainerIdProvider> containerIdProvider,
            Provider<UserInfoProvider> userInfoProvider) {
        return new DefaultGnarParameters_Factory(contextProvider, containerIdProvider, userInfoProvider);
    }

    /**
     * Builds from already resolved values without touching any Provider.
     */
    public static DefaultGnarParameters newInstance(Context context,
            ContainerIdProvider containerIdProvider, UserInfoProvider userInfoProvider) {
        return new DefaultGnarParameters(context, containerIdProvider, userInfoProvider);
    }
}
