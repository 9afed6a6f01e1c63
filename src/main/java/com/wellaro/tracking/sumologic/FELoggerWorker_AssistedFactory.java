/*
 * Declares how a worker is made from an app Context and WorkerParameters.
 * FELoggerWorker_AssistedFactory_Impl implements it by delegation.
 */
package com.wellaro.tracking.sumologic;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.hilt.work.WorkerAssistedFactory;

public interface FELoggerWorker_AssistedFactory extends WorkerAssistedFactory {
  @Override
  ListenableWorker create(Context appContext, WorkerParameters params);
}
