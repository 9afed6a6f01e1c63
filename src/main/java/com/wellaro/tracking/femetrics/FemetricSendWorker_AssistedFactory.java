package com.wellaro.tracking.femetrics;

import work.BaseWorker;

import workerfactory.LogMessageSupplier;

import android.content.Context;

import androidx.work.WorkerParameters;

/**
 * Exists because the worker needs a Context and WorkerParameters at run time, which no provider
 * can supply.
 */
public interface FemetricSendWorker_AssistedFactory extends LogMessageSupplier {
  @Override
  BaseWorker create(Context context, WorkerParameters parameters);
}
