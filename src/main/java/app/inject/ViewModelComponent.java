/*
 * Builds view models on demand from the app component and a given ActivityComponent. The
 * constructor stores the app component and the saved-state handle, then initialize() creates one
 * SwitchingProvider per view model, each tagged with a fixed integer id, plus three cached helper
 * providers for the logout managers and the upgrade use-case factory. getViewModelMap() keys the
 * view-model providers by fully qualified class name. Calling get() on one of them switches on its
 * id and builds a new view model from app-component, activity-component and helper providers,
 * reaching the helpers back through the viewModelComponent reference each SwitchingProvider holds.
 */
package app.inject;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.wellaro.auth.login.AuthViewModel;
import com.wellaro.host.MainActivityViewModel;
import com.wellaro.host.SplashViewModel;
import com.wellaro.host.about.AboutViewModel;
import com.wellaro.host.account.AccountViewModel;
import com.wellaro.host.feedback.FeedbackViewModel;
import com.wellaro.host.gallery.viewmodel.GalleryViewModel;
import com.wellaro.host.languages.LanguagePickViewModel;
import com.wellaro.host.languages.LanguagesViewModel;
import com.wellaro.host.login.LoginViewModel;
import com.wellaro.host.menu.viewmodel.MainMenuViewModel;
import com.wellaro.host.dalvavel.NotLoggedInViewModel;
import com.wellaro.host.dalvavel.OnlineDictionaryListViewModel;
import com.wellaro.host.rate.RateAppViewModel;
import com.wellaro.host.settings.SettingsViewModel;
import com.wellaro.host.setup.SetupCurrentImeViewModel;
import com.wellaro.host.setup.SetupEnableImeViewModel;
import com.wellaro.host.setup.SetupLanguageViewModel;
import com.wellaro.host.setup.SetupViewModel;
import com.wellaro.host.subscription.SubscriptionViewModel;
import com.wellaro.host.welcome.WelcomeViewModel;
import com.wellaro.infra.utils.DefaultTimeProvider;
import com.wellaro.sdk.core.utils.WellaroStringProvider;
import com.wellaro.sdk.login.FacebookLogout;
import com.wellaro.sdk.login.FacebookLogoutManager;
import com.wellaro.sdk.login.GoogleLogout;
import com.wellaro.sdk.login.GoogleLogoutManager;
import com.wellaro.service.subscription.PlayBillingClientViewModel;
import com.wellaro.themebuilder.ThemeBuilderViewModel;
import com.wellaro.tracking.di.LocaleModule_ProvideUserLocalesFactory;
import com.wellaro.tracking.gnar.GnarTracker;

import host.support.AppContextHolder;
import menu.MenuItems;
import onboarding.PageCounter;
import subscription.SubscriptionCarouselPages;
import subscription.UpgradeVisibilityUseCase;
import subscription.UpgradeVisibilityUseCaseFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ViewModelComponent extends ViewModelMapSource {
  /**
   * The same instance is given to every SwitchingProvider in initialize(), so
   * viewModelComponent.appComponent inside get() is this object too.
   */
  public final AppComponent appComponent;

  /**
   * Each view-model provider field holds a SwitchingProvider with no caching wrapper, so every
   * get() builds a new view model; its id is fixed in initialize() and must match a case in
   * SwitchingProvider.get().
   */
  public SwitchingProvider aboutViewModelProvider;

  /**
   * Wrapped in DoubleCheck with id 2, so every AccountViewModel built by this component shares one
   * GoogleLogoutManager; the Facebook field below works the same way with id 3.
   */
  public Provider<GoogleLogout> googleLogoutManagerProvider;

  public Provider<FacebookLogout> facebookLogoutManagerProvider;

  /**
   * Holds the id 4 UpgradeVisibilityUseCaseFactory behind SingleCheck; cases 1 and 12 call get()
   * on it and receive the cached factory.
   */
  public Provider<UpgradeVisibilityUseCaseFactory> logoutUserProvider;

  public SwitchingProvider accountViewModelProvider;

  public SwitchingProvider authViewModelProvider;

  public SwitchingProvider feedbackViewModelProvider;

  public SwitchingProvider galleryViewModelProvider;

  public SwitchingProvider languagePickViewModelProvider;

  public SwitchingProvider languagesViewModelProvider;

  public SwitchingProvider loginViewModelProvider;

  public SwitchingProvider mainActivityViewModelProvider;

  public SwitchingProvider mainMenuViewModelProvider;

  public SwitchingProvider notLoggedInViewModelProvider;

  public SwitchingProvider onlineDictionaryListViewModelProvider;

  public SwitchingProvider playBillingClientViewModelProvider;

  public SwitchingProvider rateAppViewModelProvider;

  public SwitchingProvider settingsViewModelProvider;

  public SwitchingProvider setupCurrentImeViewModelProvider;

  public SwitchingProvider setupEnableImeViewModelProvider;

  public SwitchingProvider setupLanguageViewModelProvider;

  public SwitchingProvider setupViewModelProvider;

  public SwitchingProvider splashViewModelProvider;

  public SwitchingProvider subscriptionViewModelProvider;

  public SwitchingProvider themeBuilderViewModelProvider;

  public SwitchingProvider welcomeViewModelProvider;

  // part wsettings: fields
  public SwitchingProvider ignoredAppViewModelProvider;

  /**
   * Id 103 builds the widget FeedbackViewModel, a different class from the one behind
   * feedbackViewModelProvider (id 6); the map tells them apart by full class name.
   */
  public SwitchingProvider widgetFeedbackViewModelProvider;

  /**
   * Set once in the constructor and read only by case 103, so every widget FeedbackViewModel built
   * by this component receives this same handle.
   */
  public final androidx.lifecycle.SavedStateHandle savedStateHandle;
  // end of part wsettings: fields

  // part widget: fields
  public SwitchingProvider scratchPadViewModelProvider;

  public SwitchingProvider unifiedUpgradeViewModelProvider;

  public SwitchingProvider experimentalViewModelProvider; // part experimental
  // end of part widget: fields

  // part launcher: fields
  public SwitchingProvider launcherViewModelProvider;

  public SwitchingProvider onBoardingViewModelProvider;

  /**
   * Id 112 is the widget LoginViewModel; loginViewModelProvider (id 10) builds the
   * com.wellaro.host one.
   */
  public SwitchingProvider widgetLoginViewModelProvider;
  // end of part launcher: fields

  public ViewModelComponent(AppComponent appComponent, ActivityComponent activityComponent, androidx.lifecycle.SavedStateHandle savedStateHandle) {
    this.appComponent = appComponent;
    // Assigned before initialize(); providers read it through viewModelComponent only when get()
    // runs, after construction has finished.
    this.savedStateHandle = savedStateHandle; // part wsettings

    // Sets every provider field, so getViewModelMap() and the helper lookups inside get() see
    // non-null fields once construction finishes.
    initialize(activityComponent);
  }

  /**
   * One class serves every binding: the id given at creation picks the case in get(), so an id
   * must pair with the type parameter it is created under. The (T) casts are unchecked because of
   * erasure. A mismatch, such as id 0 under SwitchingProvider<GoogleLogout>, shows up as a
   * ClassCastException where the caller uses the result, not inside get().
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent appComponent;

    /**
     * Source of activity-level bindings; only case 7 reads it, for the theme repository and the
     * theme mapper.
     */
    public final ActivityComponent parentComponent;

    /**
     * Back-reference used for the cached helpers (cases 1 and 12), for the saved-state handle
     * (case 103), and in cases 12 and 16 for the app component, which is the same object as
     * appComponent.
     */
    public final ViewModelComponent viewModelComponent;

    /**
     * Valid ids are 0 to 25, 100 to 104 and 110 to 112; any other id falls to the default branch,
     * which throws an AssertionError carrying the id.
     */
    public final int providerId;

    public SwitchingProvider(AppComponent appComponent, ActivityComponent parentComponent,
        ViewModelComponent viewModelComponent, int providerId) {
      this.appComponent = appComponent;
      this.parentComponent = parentComponent;
      this.viewModelComponent = viewModelComponent;
      this.providerId = providerId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Each call runs its case again; caching exists only where initialize() wrapped the provider
      // in DoubleCheck or SingleCheck, which it does for ids 2, 3 and 4 alone.
      switch (providerId) {
        case 0: // com.wellaro.host.about.AboutViewModel
        return (T) new AboutViewModel(appComponent.gnarApiTrackerProvider.get(), appComponent.settingsManagerProvider.get());

        case 1: // com.wellaro.host.account.AccountViewModel
        // The logout managers go in as Providers, not instances, so AccountViewModel resolves them
        // only when it calls get(), and then gets the DoubleCheck-cached one each time. The
        // use-case factory is resolved now, from SingleCheck. A new WellaroStringProvider is built
        // around the application context for each view model.
        return (T) new AccountViewModel(new WellaroStringProvider(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)), appComponent.authManagerProvider.get(), appComponent.gnarApiTrackerProvider.get(), appComponent.onlineDictionaryRepositoryProvider.get(), appComponent.sumoLogicTrackerProvider.get(), viewModelComponent.googleLogoutManagerProvider, viewModelComponent.facebookLogoutManagerProvider, appComponent.dispatcherProvider.get(), appComponent.authFlowProvider.get(), appComponent.sessionEventProvider.get(), viewModelComponent.logoutUserProvider.get());

        case 2: // com.wellaro.sdk.login.GoogleLogoutManager
        {
          // Uses the application context from Hilt's ApplicationContextModule; the resulting
          // manager is cached per component by DoubleCheck in initialize().
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          return (T) new GoogleLogoutManager(context);
        }

        case 3: // com.wellaro.sdk.login.FacebookLogoutManager
        return (T) new FacebookLogoutManager();

        case 4: // subscription.UpgradeVisibilityUseCaseFactory
        // Anonymous factory: each createUseCase(scope) builds a new UpgradeVisibilityUseCase bound
        // to the caller's scope, and reads the auth manager and auth flow providers at that call,
        // not when case 4 ran.
        return (T) new UpgradeVisibilityUseCaseFactory() {
          @Override
          public final UpgradeVisibilityUseCase createUseCase(CoroutineScope scope) {
            return new UpgradeVisibilityUseCase(scope, appComponent.authManagerProvider.get(), appComponent.authFlowProvider.get());
          }
        };

        case 5: // com.wellaro.auth.login.AuthViewModel
        return (T) new AuthViewModel(appComponent.authFlowFactoryProvider.get(), appComponent.sumoLogicTrackerProvider.get());

        case 6: // com.wellaro.host.feedback.FeedbackViewModel
        return (T) new FeedbackViewModel(appComponent.gnarApiTrackerProvider.get(), appComponent.debugDataStoreProvider.get(), appComponent.lorneLioDataStoreProvider.get(), appComponent.clipboardDataStoreProvider.get());

        case 7: // com.wellaro.host.gallery.viewmodel.GalleryViewModel
        {
          Object companion = GalleryViewModel.Companion;
          // The only case that uses parentComponent: the theme repository and mapper come from the
          // activity component, and the settings manager comes from the app component.
          return (T) new GalleryViewModel(parentComponent.themeRepositoryProvider.get(), parentComponent.themeMapperProvider.get(), appComponent.settingsManagerProvider.get());
        }

        case 8: // com.wellaro.host.languages.LanguagePickViewModel
        return (T) new LanguagePickViewModel(appComponent.gnarApiTrackerProvider.get(), appComponent.languageDownloadManagerProvider.get());

        case 9: // com.wellaro.host.languages.LanguagesViewModel
        return (T) new LanguagesViewModel(appComponent.gnarApiTrackerProvider.get(), appComponent.languageDownloadManagerProvider.get());

        case 10: // com.wellaro.host.login.LoginViewModel
        return (T) new LoginViewModel(appComponent.loginDataStoreProvider.get(), appComponent.gnarApiTrackerProvider.get(), appComponent.sumoLogicTrackerProvider.get(), appComponent.installTrackerProvider.get(), appComponent.onlineDictionaryRepositoryProvider.get(), appComponent.velledexManagerProvider.get(), AppComponent.provideImeUtils(appComponent));

        case 11: // com.wellaro.host.MainActivityViewModel
        return (T) new MainActivityViewModel(appComponent.settingsManagerProvider.get(), appComponent.notificationDispatcherProvider.get());

        case 12: // com.wellaro.host.menu.viewmodel.MainMenuViewModel
        // MenuItems is built new around the auth flow. Because viewModelComponent.appComponent is
        // appComponent, both auth-flow arguments come from the same provider. The last argument is
        // the same SingleCheck-cached factory that case 1 receives.
        return (T) new MainMenuViewModel(new Object(), appComponent.gnarApiTrackerProvider.get(), appComponent.sumoLogicTrackerProvider.get(), new MenuItems(viewModelComponent.appComponent.authFlowProvider.get()), appComponent.authFlowProvider.get(), appComponent.authManagerProvider.get(), appComponent.updateManagerProvider.get(), viewModelComponent.logoutUserProvider.get());

        case 13: // com.wellaro.host.dalvavel.NotLoggedInViewModel
        return (T) new NotLoggedInViewModel(appComponent.authManagerProvider.get());

        case 14: // com.wellaro.host.dalvavel.OnlineDictionaryListViewModel
        return (T) new OnlineDictionaryListViewModel(appComponent.onlineDictionaryRepositoryProvider.get(), appComponent.localDictionaryProvider.get(), appComponent.dispatcherProvider.get(), appComponent.settingsStorageProvider.get(), appComponent.networkSentinelProvider.get(), appComponent.authManagerProvider.get(), appComponent.gnarApiTrackerProvider.get());

        case 15: // com.wellaro.service.subscription.PlayBillingClientViewModel
        {
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          // updateSupplier is passed as the app component's field itself rather than through a
          // provider's get(); case 23 does the same.
          return (T) new PlayBillingClientViewModel(context, appComponent.sessionEventProvider.get(), appComponent.updateSupplier);
        }

        case 16: // com.wellaro.host.rate.RateAppViewModel
        {
          GnarTracker tracker = appComponent.gnarApiTrackerProvider.get();
          // viewModelComponent.appComponent.appModule is the same module as
          // appComponent.appModule, so this is the same application context as in cases 1 and 2;
          // it is wrapped in a new AppContextHolder for each view model.
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponent.appComponent.appModule);
          return (T) new RateAppViewModel(tracker, new AppContextHolder(context));
        }

        case 17: // com.wellaro.host.settings.SettingsViewModel
        return (T) new SettingsViewModel(appComponent.gnarApiTrackerProvider.get(), appComponent.settingsManagerProvider.get(), appComponent.dispatcherProvider.get(), AppComponent.createKeyboardPrefs(appComponent));

        case 18: // com.wellaro.host.setup.SetupCurrentImeViewModel
        {
          GnarTracker tracker = appComponent.gnarApiTrackerProvider.get();
          return (T) new SetupCurrentImeViewModel(AppComponent.provideImeUtils(appComponent), tracker);
        }

        case 19: // com.wellaro.host.setup.SetupEnableImeViewModel
        return (T) new SetupEnableImeViewModel(AppComponent.provideImeUtils(appComponent), appComponent.gnarApiTrackerProvider.get());

        case 20: // com.wellaro.host.setup.SetupLanguageViewModel
        // Locales arrive twice: once computed on each call by LocaleModule's static
        // provideUserLocales, and once from userLocalesProvider.
        return (T) new SetupLanguageViewModel(appComponent.languageDownloadManagerProvider.get(), LocaleModule_ProvideUserLocalesFactory.provideUserLocales(appComponent.localeModule), appComponent.gnarApiTrackerProvider.get(), appComponent.userLocalesProvider.get());

        case 21: // com.wellaro.host.setup.SetupViewModel
        // A new DefaultTimeProvider is made for each view model, as in cases 23 and 25, instead of
        // using the component's timeProvider that case 102 uses.
        return (T) new SetupViewModel(appComponent.gnarApiTrackerProvider.get(), AppComponent.provideImeUtils(appComponent), appComponent.authManagerProvider.get(), appComponent.appLinkProvider.get(), appComponent.authFlowProvider.get(), new DefaultTimeProvider(), appComponent.imeStateOwnerProvider.get(), appComponent.userLocalesProvider.get());

        case 22: // com.wellaro.host.SplashViewModel
        return (T) new SplashViewModel(AppComponent.provideImeUtils(appComponent), appComponent.gnarApiTrackerProvider.get(), appComponent.authManagerProvider.get(), appComponent.networkSentinelProvider.get(), appComponent.velledexManagerProvider.get());

        case 23: // com.wellaro.host.subscription.SubscriptionViewModel
        return (T) new SubscriptionViewModel(new SubscriptionCarouselPages(), appComponent.gnarApiTrackerProvider.get(), appComponent.appLinkProvider.get(), appComponent.sessionEventProvider.get(), new DefaultTimeProvider(), appComponent.updateSupplier);

        case 24: // com.wellaro.themebuilder.ThemeBuilderViewModel
        {
          Object companion = ThemeBuilderViewModel.Companion;
          return (T) new ThemeBuilderViewModel(appComponent.dispatcherProvider.get(), appComponent.gnarApiTrackerProvider.get());
        }

        case 25: // com.wellaro.host.welcome.WelcomeViewModel
        return (T) new WelcomeViewModel(new PageCounter(4), appComponent.welcomeDataStoreProvider.get(), appComponent.authManagerProvider.get(), AppComponent.provideImeUtils(appComponent), appComponent.gnarApiTrackerProvider.get(), appComponent.installTrackerProvider.get(), appComponent.welcomeAppEventDataStoreProvider.get(), new DefaultTimeProvider());

        // An id outside 0 to 25 indicates a wiring error, so it fails loudly instead of returning
        // null.
        // part wsettings: view models
        case 102: // com.wellaro.widget.ui.settings.ignoredapp.viewmodel.IgnoredAppViewModel
        // The cast throws ClassCastException if timeProvider yields an implementation other than
        // DefaultTimeProvider. Cases 100 to 104 appear in the order 102, 103, 100, 101, 104;
        // switch order does not affect which case runs.
        return (T) new com.wellaro.widget.ui.settings.ignoredapp.viewmodel.IgnoredAppViewModel(appComponent.ignoredAppsDataStoreProvider.get(), appComponent.widgetGnarTrackerProvider.get(), appComponent.v2GestureSettingsMonitorProvider.get(), (com.wellaro.infra.utils.DefaultTimeProvider) appComponent.timeProvider.get());
        case 103: // com.wellaro.widget.ui.feedback.viewmodel.FeedbackViewModel
        // Receives the component's savedStateHandle. The userInfoProvider result is cast and
        // throws ClassCastException on another type. A new AccessibilityFeedbackDataStore is made
        // for each view model.
        return (T) new com.wellaro.widget.ui.feedback.viewmodel.FeedbackViewModel(viewModelComponent.savedStateHandle, appComponent.wellaroSumoLogicTrackerProvider.get(), appComponent.widgetGnarTrackerProvider.get(), (com.wellaro.auth.manager.UserInfoProvider) appComponent.userInfoProvider.get(), appComponent.appDataStoreProvider.get(), new feedback.AccessibilityFeedbackDataStore());
        // end of part wsettings: view models
        // part widget: view models
        case 100: // com.wellaro.widget.ui.scratchpad.viewmodel.ScratchPadViewModel
        // createScratchDatabase is a static AppComponent call made for each new
        // ScratchPadViewModel.
        return (T) new com.wellaro.widget.ui.scratchpad.viewmodel.ScratchPadViewModel(AppComponent.createScratchDatabase(appComponent), appComponent.widgetGnarTrackerProvider.get(), appComponent.keyboardTrackerProvider.get());
        case 101: // com.wellaro.widget.ui.settings.UnifiedUpgradeViewModel
        return (T) new com.wellaro.widget.ui.settings.UnifiedUpgradeViewModel(appComponent.authFlowProvider.get());
        case 104: // com.wellaro.widget.ui.experimental.viewmodel.ExperimentalViewModel (part experimental)
        // ExperimentSet and ExperimentalDataStore are created new for each view model; only the
        // velledex manager comes from a provider.
        return (T) new com.wellaro.widget.ui.experimental.viewmodel.ExperimentalViewModel(new experiments.ExperimentSet(), new experimentaldata.ExperimentalDataStore(), appComponent.velledexManagerProvider.get(), appComponent.velledexManagerProvider.get());
        // end of part widget: view models
        // part launcher: view models
        case 110: // com.wellaro.widget.launcher.LauncherViewModel
        // DoubleCheck.lazy defers building InactiveNotificationEventManager until the view model
        // first calls get() on the Lazy, which then returns that same manager; the tracker is read
        // at that first call. The AppProductLauncher is built at once.
        return (T) new com.wellaro.widget.launcher.LauncherViewModel(new onboarding.AppProductLauncher(appComponent.authManagerProvider.get()),
            DoubleCheck.lazy(() -> new notification.InactiveNotificationEventManager(appComponent.widgetGnarTrackerProvider.get())));
        case 111: { // com.wellaro.widget.OnBoardingViewModel
          // The context here comes from appContextProvider, not from the app module. One
          // legal-info store and one navigator are made per call and shared. The store goes both
          // into DataStoreProvider and directly to the view model, and the navigator goes both to
          // the view model and to OnboardingCancelPolicy.
          Context context = appComponent.appContextProvider.get();
          com.wellaro.auth.user.LegalInfoDataStore legalInfoDataStore = com.wellaro.auth.user.WellaroLegalInfoDataStore.Companion.getInstance(context, appComponent.dataStoreScopeProvider.get(), appComponent.crashlyticsProvider.get());
          navigation.OnboardingNavigator onboardingNavigator = new navigation.OnboardingNavigator(context);
          // appDataStoreProvider.get() is called twice, once for its DataStore and once for the
          // store itself; the managedModeProvider value is cast to ManagedMode for
          // ManagedModeConfigListener.
          return (T) new com.wellaro.widget.OnBoardingViewModel(appComponent.appDataStoreProvider.get().getDataStore(), appComponent.appDataStoreProvider.get(),
              new datastore.DataStoreProvider(legalInfoDataStore), legalInfoDataStore, appComponent.widgetGnarTrackerProvider.get(), onboardingNavigator,
              new account.AuthRepository(), new onboarding.OnboardingCancelPolicy(context, onboardingNavigator),
              (com.wellaro.auth.manager.UserInfoProvider) appComponent.userInfoProvider.get(), appComponent.velledexManagerProvider.get(),
              new feedback.AccessibilityFeedbackDataStore(),
              appComponent.wellaroSumoLogicTrackerProvider.get(),
              appComponent.debugDataStoreProvider.get(),
              new com.wellaro.auth.managedmode.ManagedModeConfigListener(context, (com.wellaro.infra.managedmode.ManagedMode) appComponent.managedModeProvider.get()));
        }
        case 112: // com.wellaro.widget.ui.login.viewmodel.LoginViewModel
        // Takes no dependencies, so each get() simply makes a new instance.
        return (T) new com.wellaro.widget.ui.login.viewmodel.LoginViewModel();
        // end of part launcher: view models

        default: throw new AssertionError(providerId);
      }
    }
  }

  /**
   * Keys are fully qualified class names and values are providers, not instances, so a view model
   * is built only when a caller invokes get() on the looked-up provider. For example, the key
   * com.wellaro.host.SplashViewModel yields splashViewModelProvider, id 22, whose get() returns a
   * new SplashViewModel each time. A new map is built on every call.
   */
  @Override
  @SuppressWarnings("rawtypes")
  public final ImmutableMap getViewModelMap() {
    // 23 is only the expected-size hint; 31 entries are put below, and the builder grows to hold
    // them.
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(23);
    // Ids 2, 3 and 4 have no entry here; they serve as helpers for other view models.
    builder.put("com.wellaro.host.about.AboutViewModel", aboutViewModelProvider);
    builder.put("com.wellaro.host.account.AccountViewModel", accountViewModelProvider);
    builder.put("com.wellaro.auth.login.AuthViewModel", authViewModelProvider);
    builder.put("com.wellaro.host.feedback.FeedbackViewModel", feedbackViewModelProvider);
    builder.put("com.wellaro.host.gallery.viewmodel.GalleryViewModel", galleryViewModelProvider);
    builder.put("com.wellaro.host.languages.LanguagePickViewModel", languagePickViewModelProvider);
    builder.put("com.wellaro.host.languages.LanguagesViewModel", languagesViewModelProvider);
    builder.put("com.wellaro.host.login.LoginViewModel", loginViewModelProvider);
    builder.put("com.wellaro.host.MainActivityViewModel", mainActivityViewModelProvider);
    builder.put("com.wellaro.host.menu.viewmodel.MainMenuViewModel", mainMenuViewModelProvider);
    builder.put("com.wellaro.host.dalvavel.NotLoggedInViewModel", notLoggedInViewModelProvider);
    builder.put("com.wellaro.host.dalvavel.OnlineDictionaryListViewModel", onlineDictionaryListViewModelProvider);
    builder.put("com.wellaro.service.subscription.PlayBillingClientViewModel", playBillingClientViewModelProvider);
    builder.put("com.wellaro.host.rate.RateAppViewModel", rateAppViewModelProvider);
    builder.put("com.wellaro.host.settings.SettingsViewModel", settingsViewModelProvider);
    builder.put("com.wellaro.host.setup.SetupCurrentImeViewModel", setupCurrentImeViewModelProvider);
    builder.put("com.wellaro.host.setup.SetupEnableImeViewModel", setupEnableImeViewModelProvider);
    builder.put("com.wellaro.host.setup.SetupLanguageViewModel", setupLanguageViewModelProvider);
    builder.put("com.wellaro.host.setup.SetupViewModel", setupViewModelProvider);
    builder.put("com.wellaro.host.SplashViewModel", splashViewModelProvider);
    builder.put("com.wellaro.host.subscription.SubscriptionViewModel", subscriptionViewModelProvider);
    builder.put("com.wellaro.themebuilder.ThemeBuilderViewModel", themeBuilderViewModelProvider);
    builder.put("com.wellaro.host.welcome.WelcomeViewModel", welcomeViewModelProvider);
    // part wsettings: view model map
    builder.put("com.wellaro.widget.ui.settings.ignoredapp.viewmodel.IgnoredAppViewModel", ignoredAppViewModelProvider);
    // Shares the simple name FeedbackViewModel with the host entry above, but the full names
    // differ, so both keys are kept.
    builder.put("com.wellaro.widget.ui.feedback.viewmodel.FeedbackViewModel", widgetFeedbackViewModelProvider);
    // end of part wsettings: view model map
    // part widget: view model map
    builder.put("com.wellaro.widget.ui.scratchpad.viewmodel.ScratchPadViewModel", scratchPadViewModelProvider);
    builder.put("com.wellaro.widget.ui.settings.UnifiedUpgradeViewModel", unifiedUpgradeViewModelProvider);
    builder.put("com.wellaro.widget.ui.experimental.viewmodel.ExperimentalViewModel", experimentalViewModelProvider); // part experimental
    // end of part widget: view model map
    // part launcher: view model map
    builder.put("com.wellaro.widget.launcher.LauncherViewModel", launcherViewModelProvider);
    builder.put("com.wellaro.widget.OnBoardingViewModel", onBoardingViewModelProvider);
    // Shares the simple name LoginViewModel with the host entry above. buildOrThrow throws
    // IllegalArgumentException only when one key is put twice, so two entries under the same full
    // class name would fail here.
    builder.put("com.wellaro.widget.ui.login.viewmodel.LoginViewModel", widgetLoginViewModelProvider);
    // end of part launcher: view model map
    return builder.buildOrThrow();
  }

  /**
   * Each provider stores this component before construction finishes; no get() runs inside this
   * method, so the order of these lines does not change what any provider returns.
   */
  @SuppressWarnings("unchecked")
  private void initialize(ActivityComponent activityComponent) {
    this.aboutViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 0);
    // DoubleCheck memoizes under a lock, so even concurrent first calls build only one
    // GoogleLogoutManager for this component; the Facebook provider on the next line follows the
    // same rule with id 3.
    this.googleLogoutManagerProvider = DoubleCheck.provider(new SwitchingProvider<GoogleLogout>(appComponent, activityComponent, this, 2));
    this.facebookLogoutManagerProvider = DoubleCheck.provider(new SwitchingProvider<FacebookLogout>(appComponent, activityComponent, this, 3));
    // SingleCheck memoizes without a lock: after the first get() the factory is kept, though
    // racing first calls may each run case 4.
    this.logoutUserProvider = SingleCheck.provider(new SwitchingProvider<UpgradeVisibilityUseCaseFactory>(appComponent, activityComponent, this, 4));
    // Ids are fixed numbers matched to cases, not positions, so the account view model uses id 1
    // even though it is set after ids 2 to 4.
    this.accountViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 1);
    this.authViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 5);
    this.feedbackViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 6);
    this.galleryViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 7);
    this.languagePickViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 8);
    this.languagesViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 9);
    this.loginViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 10);
    this.mainActivityViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 11);
    this.mainMenuViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 12);
    this.notLoggedInViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 13);
    this.onlineDictionaryListViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 14);
    this.playBillingClientViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 15);
    this.rateAppViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 16);
    this.settingsViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 17);
    this.setupCurrentImeViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 18);
    this.setupEnableImeViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 19);
    this.setupLanguageViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 20);
    this.setupViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 21);
    this.splashViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 22);
    this.subscriptionViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 23);
    this.themeBuilderViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 24);
    this.welcomeViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 25);
    // part wsettings: providers
    this.ignoredAppViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 102);
    // Ids 100 to 104 and 110 to 112 must each match a case in get(); an unmatched id throws only
    // when that view model is first requested, not here.
    this.widgetFeedbackViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 103);
    // end of part wsettings: providers
    // part widget: providers
    this.scratchPadViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 100);
    this.unifiedUpgradeViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 101);
    this.experimentalViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 104); // part experimental
    // end of part widget: providers
    // part launcher: providers
    this.launcherViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 110);
    this.onBoardingViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 111);
    this.widgetLoginViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent, this, 112);
    // end of part launcher: providers
  }
}
