package com.wellaro.tracking.femetrics;

import workerfactory.LogMessageSupplier;

/**
 * Binding the assisted factory under LogMessageSupplier lets it be looked up by that supertype.
 */
public abstract interface FemetricSendWorker_HiltModule {
  public abstract LogMessageSupplier bind(FemetricSendWorker_AssistedFactory factory);
}
