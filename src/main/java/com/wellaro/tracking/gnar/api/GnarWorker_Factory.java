package com.wellaro.tracking.gnar.api;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

/**
 * Not an Provider itself, because each worker needs a Context and WorkerParameters given at creation
 * time. Only GnarApi comes from a held Provider, resolved per call.
 */
public final class GnarWorker_Factory {
    private final Provider<GnarApi> gnarApiProvider;

    public GnarWorker_Factory(Provider<GnarApi> gnarApiProvider) {
        this.gnarApiProvider = gnarApiProvider;
    }

    public GnarWorker get(Context appContext, WorkerParameters workerParams) {
        return newInstance(appContext, workerParams, gnarApiProvider.get());
    }

    public static GnarWorker_Factory create(Provider<GnarApi> gnarApiProvider) {
        return new GnarWorker_Factory(gnarApiProvider);
    }

    public static GnarWorker newInstance(Context appContext, WorkerParameters workerParams,
            GnarApi gnarApi) {
        return new GnarWorker(appContext, workerParams, gnarApi);
    }
}
