package com.wellaro.tracking.gnar.api;

import android.content.Context;

import androidx.work.WorkerParameters;

import sr.a_2;

/**
 * Not an a_2 itself, because each worker needs a Context and WorkerParameters given at creation
 * time. Only GnarApi comes from a held a_2, resolved per call.
 */
public final class GnarWorker_Factory {
    private final a_2<GnarApi> gnarApiProvider;

    public GnarWorker_Factory(a_2<GnarApi> gnarApiProvider) {
        this.gnarApiProvider = gnarApiProvider;
    }

    public GnarWorker get(Context appContext, WorkerParameters workerParams) {
        return newInstance(appContext, workerParams, gnarApiProvider.get());
    }

    public static GnarWorker_Factory create(a_2<GnarApi> gnarApiProvider) {
        return new GnarWorker_Factory(gnarApiProvider);
    }

    public static GnarWorker newInstance(Context appContext, WorkerParameters workerParams,
            GnarApi gnarApi) {
        return new GnarWorker(appContext, workerParams, gnarApi);
    }
}
