/*
 * Creates FemetricSendWorker instances by joining two injected dependencies, a FemetricsApi and a
 * FemetricsReporter, with the Context and WorkerParameters given for each run. get fetches both
 * dependencies from their providers on every call. It forwards them, with the run arguments, to
 * newInstance, whose parameter order matches the worker constructor.
 */
package com.wellaro.tracking.femetrics;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.wellaro.tracking.femetrics.api.FemetricsApi;

import javax.inject.Provider;

/**
 * This is not a Provider, because get needs per-run arguments. It is reached through the
 * assisted factory.
 */
public final class FemetricSendWorker_Factory {
  private final Provider apiProvider;

  private final Provider femetricsReporterProvider;

  public FemetricSendWorker_Factory(Provider apiProvider,
      Provider femetricsReporterProvider) {
    this.apiProvider = apiProvider;
    this.femetricsReporterProvider = femetricsReporterProvider;
  }

  public FemetricSendWorker get(Context appContext, WorkerParameters workerParams) {
    // The raw providers are cast here, so a provider that yields the wrong type fails with
    // ClassCastException at this point.
    return newInstance((FemetricsApi) apiProvider.get(), (FemetricsReporter) femetricsReporterProvider.get(), appContext, workerParams);
  }

  public static FemetricSendWorker_Factory create(Provider apiProvider,
      Provider femetricsReporterProvider) {
    return new FemetricSendWorker_Factory(apiProvider, femetricsReporterProvider);
  }

  public static FemetricSendWorker newInstance(FemetricsApi api, FemetricsReporter femetricsReporter,
      Context appContext, WorkerParameters workerParams) {
    return new FemetricSendWorker(api, femetricsReporter, appContext, workerParams);
  }
}
