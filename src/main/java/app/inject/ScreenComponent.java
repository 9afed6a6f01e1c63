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

  /**
   * Google's sign-in takes its results through the screen's activity.
   */
  @Override
  public void injectLoginFragment(app.login.LoginFragment loginFragment) {
    android.content.Context activity = scopeComponent.activity;
    loginFragment.googleLogin = com.wellaro.sdk.login.GoogleLoginManager_Factory.newInstance(
        appComponent.containerIdentifierProvider.get(), appComponent.loginDataStoreProvider.get(),
        appComponent.authManagerProvider.get(), new com.wellaro.sdk.login.GoogleLoginActivityResultHandler(activity), activity);
    loginFragment.facebookLogin = com.wellaro.sdk.login.FacebookLoginManager_Factory.newInstance(
        activity, appComponent.authManagerProvider.get(), appComponent.containerIdentifierProvider.get(),
        appComponent.loginDataStoreProvider.get(), com.wellaro.sdk.login.LoginModule.Companion.providesLoginManager());
    loginFragment.authStrategy = appComponent.wellaroAuthStrategyProvider.get();
    loginFragment.preferenceRepository = appComponent.preferenceRepositoryProvider.get();
    loginFragment.authManager = appComponent.authManagerProvider.get();
    loginFragment.sumoLogicTracker = appComponent.sumoLogicTrackerProvider.get();
    loginFragment.emailLoginActivityResultHandler = new com.wellaro.infra.activity.FragmentResultHandler(fragment);
  }

  /** The about, feedback and not-logged-in screens and the theme builder's fragments have no injected members. */
  @Override
  public void inject() {
  }

  // part languages: the languages screen and the gallery have no injected members; of the setup steps, the theme step has
  @Override
  public void injectLanguagesFragment(com.wellaro.host.languages.LanguagesFragment languagesFragment) {
  }

  @Override
  public void injectSetupFragment(app.language.setup.BaseSetupFragment fragment) {
    if (fragment instanceof app.language.setup.ThemeSetupFragment) {
      app.language.setup.ThemeSetupFragment themeSetupFragment = (app.language.setup.ThemeSetupFragment) fragment;
      themeSetupFragment.settingsGroups = new keyboard.settings.SettingsGroups(AppComponent.createKeyboardPrefs(appComponent));
      themeSetupFragment.settingsManager = appComponent.settingsManagerProvider.get();
    }
  }

  @Override
  public void injectGalleryFragment(com.wellaro.host.gallery.GalleryFragment galleryFragment) {
  }

  @Override
  public void injectNotLoggedIn() {
  }

  @Override
  public void injectPreviewFragment() {
  }

  @Override
  public void injectSwatchesFragment() {
  }

  // part screens2
  @Override
  public void injectAccountFragment() {
  }

  @Override
  public void injectDictionary() {
  }

  @Override
  public void inject(com.wellaro.host.settings.SettingsFragment settingsFragment) {
    settingsFragment.settingsManager = appComponent.settingsManagerProvider.get();
    settingsFragment.settingsGroups = new keyboard.settings.SettingsGroups(AppComponent.createKeyboardPrefs(appComponent));
    settingsFragment.authManager = appComponent.authManagerProvider.get();
  }
  // end of part screens2

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return scopeComponent.getHiltInternalFactoryFactory();
  }
}
