/*
 * Builds FELoggerWorker objects from the runtime Context and WorkerParameters plus an injected
 * FELoggerClient. It is not a Provider, because get() cannot run without those runtime values.
 * FELoggerWorker_AssistedFactory_Impl calls it once per worker.
 */
package com.wellaro.tracking.sumologic;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class FELoggerWorker_Factory {
  private final Provider<FELoggerClient> loggerHelperProvider;

  public FELoggerWorker_Factory(Provider<FELoggerClient> loggerHelperProvider) {
    this.loggerHelperProvider = loggerHelperProvider;
  }

  /**
   * The client is requested from its provider once for each worker built.
   */
  public FELoggerWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, loggerHelperProvider.get());
  }

  public static FELoggerWorker_Factory create(Provider<FELoggerClient> loggerHelperProvider) {
    return new FELoggerWorker_Factory(loggerHelperProvider);
  }

  public static FELoggerWorker newInstance(Context appContext, WorkerParameters params,
      FELoggerClient loggerHelper) {
    return new FELoggerWorker(appContext, params, loggerHelper);
  }
}
