package com.wellaro.tracking.gnar.api;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class GnarWorker_AssistedFactory_Impl implements GnarWorker_AssistedFactory {
    private final GnarWorker_Factory delegateFactory;

    public GnarWorker_AssistedFactory_Impl(GnarWorker_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public GnarWorker create(Context appContext, WorkerParameters workerParams) {
        return delegateFactory.get(appContext, workerParams);
    }

    /**
     * Wraps a single Impl in an InstanceFactory and returns it as a Provider of the assisted factory interface.
     */
    public static Provider<GnarWorker_AssistedFactory> create(
            GnarWorker_Factory delegateFactory) {
        return InstanceFactory.create(new GnarWorker_AssistedFactory_Impl(delegateFactory));
    }
}
