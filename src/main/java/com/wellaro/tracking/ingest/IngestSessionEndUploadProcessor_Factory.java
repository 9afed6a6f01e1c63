/*
 * Builds IngestSessionEndUploadProcessor objects by resolving a TimeProvider source and an
 * IngestApi source on each get() call and passing both to the constructor.
 */
package com.wellaro.tracking.ingest;

import com.wellaro.infra.utils.TimeProvider;

import javax.inject.Provider;

public final class IngestSessionEndUploadProcessor_Factory implements Provider {
    private final Provider ingestApiProvider;
    private final Provider timeProvider;

    public IngestSessionEndUploadProcessor_Factory(Provider logoutCallProvider, Provider logoutCallProvider2) {
        // The first argument supplies TimeProvider and the second supplies IngestApi, the reverse
        // of the field declaration order.
        this.timeProvider = logoutCallProvider;
        this.ingestApiProvider = logoutCallProvider2;
    }

    public static IngestSessionEndUploadProcessor_Factory create(Provider logoutCallProvider, Provider logoutCallProvider2) {
        return new IngestSessionEndUploadProcessor_Factory(logoutCallProvider, logoutCallProvider2);
    }

    public static IngestSessionEndUploadProcessor newInstance(TimeProvider timeProvider2, IngestApi ingestApi) {
        return new IngestSessionEndUploadProcessor(timeProvider2, ingestApi);
    }

    @Override // javax.inject.Provider
    public IngestSessionEndUploadProcessor get() {
        // Resolves both providers once per call in the order newInstance expects, and a wrongly
        // typed value fails at its cast.
        return newInstance((TimeProvider) this.timeProvider.get(), (IngestApi) this.ingestApiProvider.get());
    }
}
