/*
 * Builds SumoUploadProcessor objects by resolving three Providers, for time, the Sumologic API and
 * Json, on each get() call and passing the values to a new processor.
 */
package com.wellaro.tracking.sumologic;

import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.tracking.sumologic.api.SumologicApi;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;

public final class SumoUploadProcessor_Factory implements Provider {
    private final Provider jsonProvider;
    private final Provider sumologicApiProvider;
    private final Provider timeProvider;

    /**
     * Arguments are time, Sumologic API, json, in that order. jsonProvider must supply a
     * Json, not a JSON type.
     */
    public SumoUploadProcessor_Factory(Provider logoutCallProvider, Provider logoutCallProvider2, Provider logoutCallProvider3) {
        // Fields are assigned in argument order, so the first Provider becomes the time source.
        this.timeProvider = logoutCallProvider;
        this.sumologicApiProvider = logoutCallProvider2;
        this.jsonProvider = logoutCallProvider3;
    }

    public static SumoUploadProcessor_Factory create(Provider logoutCallProvider, Provider logoutCallProvider2, Provider logoutCallProvider3) {
        return new SumoUploadProcessor_Factory(logoutCallProvider, logoutCallProvider2, logoutCallProvider3);
    }

    /**
     * Takes already-resolved values, so no cast can fail on this path.
     */
    public static SumoUploadProcessor newInstance(TimeProvider timeProvider2, SumologicApi sumologicApi, Json logMessageSupplier) {
        return new SumoUploadProcessor(timeProvider2, sumologicApi, logMessageSupplier);
    }

    @Override // javax.inject.Provider
    public SumoUploadProcessor get() {
        // Each of the three providers is asked once per call, and a value of the wrong type throws
        // ClassCastException at its cast.
        return newInstance((TimeProvider) this.timeProvider.get(), (SumologicApi) this.sumologicApiProvider.get(), (Json) this.jsonProvider.get());
    }
}
