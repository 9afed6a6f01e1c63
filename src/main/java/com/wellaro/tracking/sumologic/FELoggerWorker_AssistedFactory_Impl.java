/*
 * Implements the assisted worker factory by forwarding each create call to a
 * FELoggerWorker_Factory. That factory adds the injected FELoggerClient to the caller's Context
 * and WorkerParameters.
 */
package com.wellaro.tracking.sumologic;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FELoggerWorker_AssistedFactory_Impl implements FELoggerWorker_AssistedFactory {
  private final FELoggerWorker_Factory delegateFactory;

  public FELoggerWorker_AssistedFactory_Impl(FELoggerWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FELoggerWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<FELoggerWorker_AssistedFactory> create(
      FELoggerWorker_Factory delegateFactory) {
    // Wraps one Impl in an InstanceFactory, so the returned Provider hands out that same object on
    // every get().
    return InstanceFactory.create(new FELoggerWorker_AssistedFactory_Impl(delegateFactory));
  }
}
