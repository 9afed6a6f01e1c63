package app.inject;

import entrypoints.DependencyEntryPoint;

/**
 * Exposes the app and activity components through DependencyEntryPoint.
 */
public final class DependencyHolder implements DependencyEntryPoint {
  public final AppComponent appComponent;

  public final ActivityComponent activityComponent;

  public DependencyHolder(AppComponent appComponent, ActivityComponent activityComponent) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }
}
