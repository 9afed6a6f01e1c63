package com.wellaro.tracking.gnar.api;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Narrows WorkerAssistedFactory's create to this worker; the Impl returns a GnarWorker.
 */
public interface GnarWorker_AssistedFactory extends WorkerAssistedFactory {
    @Override
    ListenableWorker create(Context context, WorkerParameters workerParameters);
}
