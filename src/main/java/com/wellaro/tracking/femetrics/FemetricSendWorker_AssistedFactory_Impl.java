package com.wellaro.tracking.femetrics;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import android.content.Context;

import androidx.work.WorkerParameters;

/**
 * Bridges the assisted-factory interface to FemetricSendWorker_Factory, passing the runtime
 * arguments through unchanged.
 */
public final class FemetricSendWorker_AssistedFactory_Impl implements FemetricSendWorker_AssistedFactory {
  private final FemetricSendWorker_Factory delegateFactory;

  public FemetricSendWorker_AssistedFactory_Impl(FemetricSendWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Narrows the return type to FemetricSendWorker. Java allows this only because it is a
   * BaseWorker subtype.
   */
  @Override
  public FemetricSendWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  /**
   * Wraps the factory so it can be injected wherever a Provider is expected. The 4 is
   * passed on as given.
   */
  public static Provider create(
      FemetricSendWorker_Factory delegateFactory) {
    return InstanceFactory.create(new FemetricSendWorker_AssistedFactory_Impl(delegateFactory));
  }
}
