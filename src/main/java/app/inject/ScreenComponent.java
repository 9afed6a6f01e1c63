package app.inject;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The fragment component of one fragment (generated shape): it injects the screens whose
 * injectors ServiceComponentBase lists and gives Hilt the view model factory of the activity.
 */
public final class ScreenComponent extends ServiceComponentBase implements dagger.hilt.android.components.FragmentComponent {
  public final AppComponent appComponent;

  public final ActivityComponent activityComponent;

  public final ScopeComponent scopeComponent;

  public final Fragment fragment;

  public ScreenComponent(AppComponent appComponent, ActivityComponent activityComponent,
      ScopeComponent scopeComponent, Fragment fragment) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
    this.scopeComponent = scopeComponent;
    this.fragment = fragment;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return scopeComponent.getHiltInternalFactoryFactory();
  }
}
