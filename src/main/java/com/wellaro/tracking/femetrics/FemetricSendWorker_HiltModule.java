package com.wellaro.tracking.femetrics;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Binding the assisted factory under WorkerAssistedFactory lets it be looked up by that supertype.
 */
public abstract interface FemetricSendWorker_HiltModule {
  public abstract WorkerAssistedFactory bind(FemetricSendWorker_AssistedFactory factory);
}
