package com.wellaro.auth.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injects {@link WellaroActivity}; the activity component implements it (generated shape).
 */
@OriginatingElement(
    topLevelClass = WellaroActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WellaroActivity_GeneratedInjector {
  void injectWellaroActivity(WellaroActivity wellaroActivity);
}
