/*
 * Builds SumoBuilder objects from four Providers, resolved once per get() call, yielding a
 * ContainerIdProvider, an IdContainer, a Json and a ClientDataProvider. The results go straight to
 * the SumoBuilder constructor through newInstance, and each call creates a new builder.
 */
package com.wellaro.tracking.sumologic;

import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.unified.ClientDataProvider;
import com.wellaro.infra.utils.IdContainer;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;

public final class SumoBuilder_Factory implements Provider {
    private final Provider clientDataProvider;
    private final Provider containerIdProvider;
    private final Provider idContainerProvider;
    private final Provider jsonProvider;

    /**
     * Argument order is container id, id container, json, client data. Field names differ from the
     * cast types: jsonProvider must yield a Json.
     */
    public SumoBuilder_Factory(Provider logoutCallProvider, Provider logoutCallProvider2, Provider logoutCallProvider3, Provider logoutCallProvider4) {
        // Positions map one to one onto the four fields, so reordering arguments in create()
        // changes which provider feeds which cast.
        this.containerIdProvider = logoutCallProvider;
        this.idContainerProvider = logoutCallProvider2;
        this.jsonProvider = logoutCallProvider3;
        this.clientDataProvider = logoutCallProvider4;
    }

    public static SumoBuilder_Factory create(Provider logoutCallProvider, Provider logoutCallProvider2, Provider logoutCallProvider3, Provider logoutCallProvider4) {
        return new SumoBuilder_Factory(logoutCallProvider, logoutCallProvider2, logoutCallProvider3, logoutCallProvider4);
    }

    /**
     * Takes resolved values, so a caller that already holds them can build a SumoBuilder without
     * any Provider.
     */
    public static SumoBuilder newInstance(ContainerIdProvider containerIdProvider2, IdContainer idContainer, Json logMessageSupplier, ClientDataProvider clientDataProvider2) {
        return new SumoBuilder(containerIdProvider2, idContainer, logMessageSupplier, clientDataProvider2);
    }

    @Override // javax.inject.Provider
    public SumoBuilder get() {
        // Each provider's get() runs exactly once per call, in constructor order, and a provider
        // yielding the wrong type throws ClassCastException at its cast.
        return newInstance((ContainerIdProvider) this.containerIdProvider.get(), (IdContainer) this.idContainerProvider.get(), (Json) this.jsonProvider.get(), (ClientDataProvider) this.clientDataProvider.get());
    }
}
