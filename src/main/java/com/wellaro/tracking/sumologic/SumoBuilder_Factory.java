package com.wellaro.tracking.sumologic;

import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.unified.ClientDataProvider;
import com.wellaro.infra.utils.IdContainer;

import json.LogMessageSupplier;

import di.LogoutCallProvider;

public final class SumoBuilder_Factory implements LogoutCallProvider {
    private final LogoutCallProvider clientDataProvider;
    private final LogoutCallProvider containerIdProvider;
    private final LogoutCallProvider idContainerProvider;
    private final LogoutCallProvider jsonProvider;

    /**
     * Argument order is container id, id container, json, client data. Field names differ from the
     * cast types: jsonProvider must yield a LogMessageSupplier.
     */
    public SumoBuilder_Factory(LogoutCallProvider logoutCallProvider, LogoutCallProvider logoutCallProvider2, LogoutCallProvider logoutCallProvider3, LogoutCallProvider logoutCallProvider4) {
        this.containerIdProvider = logoutCallProvider;
        this.idContainerProvider = logoutCallProvider2;
        this.jsonProvider = logoutCallProvider3;
        this.clientDataProvider = logoutCallProvider4;
    }

    public static SumoBuilder_Factory create(LogoutCallProvider logoutCallProvider, LogoutCallProvider logoutCallProvider2, LogoutCallProvider logoutCallProvider3, LogoutCallProvider logoutCallProvider4) {
        return new SumoBuilder_Factory(logoutCallProvider, logoutCallProvider2, logoutCallProvider3, logoutCallProvider4);
    }

    public static SumoBuilder newInstance(ContainerIdProvider containerIdProvider2, IdContainer idContainer, LogMessageSupplier logMessageSupplier, ClientDataProvider clientDataProvider2) {
        return new SumoBuilder(containerIdProvider2, idContainer, logMessageSupplier, clientDataProvider2);
    }

    @Override // di.LogoutCallProvider
    public SumoBuilder get() {
        // Each of the four providers is queried once per call, and a new SumoBuilder is returned
        // every time.
        return newInstance((ContainerIdProvider) this.containerIdProvider.get(), (IdContainer) this.idContainerProvider.get(), (LogMessageSupplier) this.jsonProvider.get(), (ClientDataProvider) this.clientDataProvider.get());
    }
}
