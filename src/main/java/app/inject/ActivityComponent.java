package app.inject;

import app.theme.ThemeMapper;
import app.themes.ThemeRepository;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The activity-retained component (generated shape): it outlives configuration changes of one
 * activity and builds that activity's component and its view model components; it keeps the
 * theme repository and mapper the gallery's view model shares.
 */
public final class ActivityComponent extends FragmentComponentBase {
  public final AppComponent appComponent;

  public final SavedStateHandleHolder savedStateHandleHolder;

  public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

  public Provider<ThemeRepository> themeRepositoryProvider;

  public Provider<ThemeMapper> themeMapperProvider;

  public ActivityComponent(AppComponent appComponent, SavedStateHandleHolder savedStateHandleHolder) {
    this.appComponent = appComponent;
    this.savedStateHandleHolder = savedStateHandleHolder;
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    this.themeRepositoryProvider = DoubleCheck.provider(() -> new ThemeRepository(appComponent.appContextProvider.get(), appComponent.gsonProvider.get()));
    this.themeMapperProvider = DoubleCheck.provider(() -> new ThemeMapper(appComponent.appContextProvider.get(), appComponent.settingsManagerProvider.get(), themeRepositoryProvider.get(), AppComponent.createKeyboardPrefs(appComponent)));
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new DependencyHolder(appComponent, this);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return provideActivityRetainedLifecycleProvider.get();
  }

  /** Builds the view model component of one view model (Hilt's view model factory calls it). */
  public static final class ViewModelBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final AppComponent appComponent;

    private final ActivityComponent activityComponent;

    // part wsettings: the view model's saved state (the feedback sheet reads its flow from it)
    private androidx.lifecycle.SavedStateHandle savedStateHandle;

    public ViewModelBuilder(AppComponent appComponent, ActivityComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewModelBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
      return this;
    }

    @Override
    public ViewModelMapSource build() {
      return new ViewModelComponent(appComponent, activityComponent, savedStateHandle);
    }
    // end of part wsettings
  }
}
