package app.inject;

/**
 * Gives holders of this object access to the app component.
 */
public final class ComponentHolder {
  public final AppComponent appComponent;

  public ComponentHolder(AppComponent appComponent, ActivityComponent activityComponent,
      ScopeComponent scopeComponent) {
    this.appComponent = appComponent;
  }
}
