package app.inject;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The activity-retained component (generated shape): it outlives configuration changes of one
 * activity and builds that activity's component and its view model components.
 */
public final class ActivityComponent extends FragmentComponentBase {
  public final AppComponent appComponent;

  public final SavedStateHandleHolder savedStateHandleHolder;

  public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

  public ActivityComponent(AppComponent appComponent, SavedStateHandleHolder savedStateHandleHolder) {
    this.appComponent = appComponent;
    this.savedStateHandleHolder = savedStateHandleHolder;
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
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

    public ViewModelBuilder(AppComponent appComponent, ActivityComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewModelBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
      return this;
    }

    @Override
    public ViewModelBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
      return this;
    }

    @Override
    public ViewModelMapSource build() {
      return new JoinedViewModels(appComponent);
    }
  }

  /**
   * The view models of the screens that have joined the build, built as ViewModelComponent builds
   * them; ViewModelComponent takes its place once all the view models it builds are in.
   */
  static final class JoinedViewModels extends ViewModelMapSource {
    private final AppComponent appComponent;

    JoinedViewModels(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public com.google.common.collect.ImmutableMap getViewModelMap() {
      AppComponent c = appComponent;
      return com.google.common.collect.ImmutableMap.<String, Provider<?>>builder()
          .put("com.wellaro.auth.login.AuthViewModel", () -> new com.wellaro.auth.login.AuthViewModel(c.authFlowFactoryProvider.get(), c.sumoLogicTrackerProvider.get()))
          .put("com.wellaro.host.feedback.FeedbackViewModel", () -> new com.wellaro.host.feedback.FeedbackViewModel(c.gnarApiTrackerProvider.get(), c.debugDataStoreProvider.get(), c.lorneLioDataStoreProvider.get(), c.clipboardDataStoreProvider.get()))
          .put("com.wellaro.host.dalvavel.NotLoggedInViewModel", () -> new com.wellaro.host.dalvavel.NotLoggedInViewModel(c.authManagerProvider.get()))
          .put("com.wellaro.host.rate.RateAppViewModel", () -> new com.wellaro.host.rate.RateAppViewModel(c.gnarApiTrackerProvider.get(), new host.support.AppContextHolder(c.appContextProvider.get())))
          .put("com.wellaro.host.setup.SetupCurrentImeViewModel", () -> new com.wellaro.host.setup.SetupCurrentImeViewModel(AppComponent.provideImeUtils(c), c.gnarApiTrackerProvider.get()))
          .put("com.wellaro.host.setup.SetupViewModel", () -> new com.wellaro.host.setup.SetupViewModel(c.gnarApiTrackerProvider.get(), AppComponent.provideImeUtils(c), c.authManagerProvider.get(), c.appLinkProvider.get(), c.authFlowProvider.get(), new com.wellaro.infra.utils.DefaultTimeProvider(), c.imeStateOwnerProvider.get(), c.userLocalesProvider.get()))
          .put("com.wellaro.host.menu.viewmodel.MainMenuViewModel", () -> new com.wellaro.host.menu.viewmodel.MainMenuViewModel(new Object(), c.gnarApiTrackerProvider.get(), c.sumoLogicTrackerProvider.get(), new menu.MenuItems(c.authFlowProvider.get()), c.authFlowProvider.get(), c.authManagerProvider.get(), c.updateManagerProvider.get(), scope -> new subscription.UpgradeVisibilityUseCase(scope, c.authManagerProvider.get(), c.authFlowProvider.get())))
          .put("com.wellaro.host.login.LoginViewModel", () -> new com.wellaro.host.login.LoginViewModel(c.loginDataStoreProvider.get(), c.gnarApiTrackerProvider.get(), c.sumoLogicTrackerProvider.get(), c.installTrackerProvider.get(), c.subscriptionProvider.get(), c.velledexManagerProvider.get(), AppComponent.provideImeUtils(c)))
          .put("com.wellaro.host.subscription.SubscriptionViewModel", () -> new com.wellaro.host.subscription.SubscriptionViewModel(new subscription.SubscriptionCarouselPages(), c.gnarApiTrackerProvider.get(), c.appLinkProvider.get(), c.sessionEventProvider.get(), new com.wellaro.infra.utils.DefaultTimeProvider(), c.updateSupplier))
          .put("com.wellaro.host.dalvavel.OnlineDictionaryListViewModel", () -> new com.wellaro.host.dalvavel.OnlineDictionaryListViewModel(c.subscriptionProvider.get(), c.emojiBridgeProvider.get(), c.dispatcherProvider.get(), c.installDataProvider.get(), c.networkSentinelProvider.get(), c.authManagerProvider.get(), c.gnarApiTrackerProvider.get()))
          .put("com.wellaro.service.subscription.PlayBillingClientViewModel", () -> new com.wellaro.service.subscription.PlayBillingClientViewModel(c.appContextProvider.get(), c.sessionEventProvider.get(), c.updateSupplier))
          .put("com.wellaro.host.MainActivityViewModel", () -> new com.wellaro.host.MainActivityViewModel(c.settingsDataProvider.get(), c.notificationDataProvider.get()))
          .put("com.wellaro.host.setup.SetupLanguageViewModel", () -> new com.wellaro.host.setup.SetupLanguageViewModel(c.velledexLocaleProvider.get(), com.wellaro.tracking.di.LocaleModule_ProvideUserLocalesFactory.provideUserLocales(c.localeModule), c.gnarApiTrackerProvider.get(), c.userLocalesProvider.get()))
          .put("com.wellaro.host.setup.SetupEnableImeViewModel", () -> new com.wellaro.host.setup.SetupEnableImeViewModel(AppComponent.provideImeUtils(c), c.gnarApiTrackerProvider.get()))
          .put("com.wellaro.host.SplashViewModel", () -> new com.wellaro.host.SplashViewModel(AppComponent.provideImeUtils(c), c.gnarApiTrackerProvider.get(), c.authManagerProvider.get(), c.networkSentinelProvider.get(), c.velledexManagerProvider.get()))
          .put("com.wellaro.host.welcome.WelcomeViewModel", () -> new com.wellaro.host.welcome.WelcomeViewModel(new onboarding.PageCounter(4), c.lexiconProvider.get(), c.authManagerProvider.get(), AppComponent.provideImeUtils(c), c.gnarApiTrackerProvider.get(), c.installTrackerProvider.get(), c.dictionaryProvider.get(), new com.wellaro.infra.utils.DefaultTimeProvider()))
          .buildOrThrow();
    }
  }
}
