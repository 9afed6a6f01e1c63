/*
 * Activity-component builder: activity() records the activity, then build() creates a new
 * ScopeComponent from it and from the app and activity components given at construction.
 */
package app.inject;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the activity component of one activity from the app and activity-retained components.
 */
public final class DependencyHolder implements ActivityComponentBuilder {
  public final AppComponent appComponent;

  public final ActivityComponent activityComponent;

  private Activity activity;

  public DependencyHolder(AppComponent appComponent, ActivityComponent activityComponent) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public DependencyHolder activity(Activity activity) {
    // A null activity fails here with NullPointerException; returning this allows
    // activity(a).build() chaining.
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ScopeComponent build() {
    // Throws IllegalStateException when activity() was never called, so build() must come after
    // it.
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ScopeComponent(appComponent, activityComponent, activity);
  }
}
