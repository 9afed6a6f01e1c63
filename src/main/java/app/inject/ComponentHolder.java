/*
 * Fragment-component builder: fragment() records the fragment, and build() creates a new
 * ScreenComponent that shares the app, activity and scope components fixed at construction, so
 * fragment() must come before build().
 */
package app.inject;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the fragment component of one fragment from the app, retained and activity components.
 */
public final class ComponentHolder implements FragmentComponentBuilder {
  public final AppComponent appComponent;

  private final ActivityComponent activityComponent;

  private final ScopeComponent scopeComponent;

  private Fragment fragment;

  public ComponentHolder(AppComponent appComponent, ActivityComponent activityComponent,
      ScopeComponent scopeComponent) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
    this.scopeComponent = scopeComponent;
  }

  @Override
  public ComponentHolder fragment(Fragment fragment) {
    // A null fragment fails here with NullPointerException; returning this allows
    // fragment(f).build() chaining.
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public ScreenComponent build() {
    // Throws IllegalStateException if fragment() was never called; each call yields a new
    // component.
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    return new ScreenComponent(appComponent, activityComponent, scopeComponent, fragment);
  }
}
