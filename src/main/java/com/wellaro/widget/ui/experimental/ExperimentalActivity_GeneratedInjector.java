package com.wellaro.widget.ui.experimental;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injects {@link ExperimentalActivity}; the activity component implements it (generated shape).
 */
@OriginatingElement(
    topLevelClass = ExperimentalActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ExperimentalActivity_GeneratedInjector {
  void injectExperimentalActivity(ExperimentalActivity experimentalActivity);
}
