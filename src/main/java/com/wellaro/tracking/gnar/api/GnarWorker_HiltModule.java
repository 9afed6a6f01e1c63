package com.wellaro.tracking.gnar.api;

import androidx.work.ListenableWorker;

import r3.b_2;

public interface GnarWorker_HiltModule {
  /**
   * Exposes the assisted factory as a b_2 of some ListenableWorker subtype.
   */
  b_2<? extends ListenableWorker> bind(GnarWorker_AssistedFactory assistedFactory);
}
