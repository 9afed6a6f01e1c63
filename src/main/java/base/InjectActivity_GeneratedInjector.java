package base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injects the screens built on {@link InjectActivity}; the activity component implements it
 * (generated shape).
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface InjectActivity_GeneratedInjector {
  void injectInjectActivity(InjectActivity injectActivity);
}
