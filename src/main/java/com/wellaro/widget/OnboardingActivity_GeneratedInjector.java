package com.wellaro.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/** Injects {@link OnboardingActivity}; the activity component implements it (generated shape). */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
