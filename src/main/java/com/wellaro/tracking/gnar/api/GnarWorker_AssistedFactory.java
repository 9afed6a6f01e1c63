package com.wellaro.tracking.gnar.api;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import r3.b_2;

/**
 * Narrows b_2's create to this worker; the Impl returns a GnarWorker.
 */
public interface GnarWorker_AssistedFactory extends b_2 {
    @Override
    ListenableWorker create(Context context, WorkerParameters workerParameters);
}
