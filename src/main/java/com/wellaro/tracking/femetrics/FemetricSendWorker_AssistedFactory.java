/*
 * Declares the per-run creation hook for the send worker: callers pass a Context and
 * WorkerParameters and get back a ListenableWorker.
 */
package com.wellaro.tracking.femetrics;

import androidx.work.ListenableWorker;

import androidx.hilt.work.WorkerAssistedFactory;

import android.content.Context;

import androidx.work.WorkerParameters;

public interface FemetricSendWorker_AssistedFactory extends WorkerAssistedFactory {
  @Override
  ListenableWorker create(Context context, WorkerParameters parameters);
}
