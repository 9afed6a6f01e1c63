package app.inject;

import android.app.Activity;
import android.view.View;

import com.google.common.collect.ImmutableMap;
import com.wellaro.auth.login.WellaroActivity;
import com.wellaro.host.MainActivity;
import com.wellaro.host.SplashActivity;
import com.wellaro.host.login.LoginActivity;
import com.wellaro.host.setup.SetupActivity;
import com.wellaro.host.welcome.WelcomeActivity;
import com.wellaro.host.welcome.WelcomeCarouselActivity;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;

import java.util.Map;

/**
 * The activity component of one activity (generated shape): it injects the activities whose
 * injectors WellaroActivityBase lists and hands Hilt the view model factory and the builders of
 * the fragment and view components below it.
 */
public final class ScopeComponent extends WellaroActivityBase implements dagger.hilt.android.components.ActivityComponent {
  public final AppComponent appComponent;

  public final ActivityComponent activityComponent;

  public final Activity activity;

  public ScopeComponent(AppComponent appComponent, ActivityComponent activityComponent, Activity activity) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
    this.activity = activity;
  }

  @Override
  public void injectWellaroActivity(WellaroActivity wellaroActivity) {
    wellaroActivity.sumoLogicTracker = appComponent.sumoLogicTrackerProvider.get();
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
  }

  @Override
  public void injectSetupActivity(SetupActivity setupActivity) {
  }

  // part languages: the language picker has no injected members
  @Override
  public void injectPickLanguageActivity(com.wellaro.host.setup.PickLanguageActivity pickLanguageActivity) {
  }

  @Override
  public void injectLoginActivity(LoginActivity loginActivity) {
    loginActivity.authManager = appComponent.authManagerProvider.get();
  }

  /** The rate screen has no injected members. */
  @Override
  public void injectRateAppActivity(com.wellaro.host.rate.RateAppActivity rateAppActivity) {
  }

  /** The theme builder activity has no injected members. */
  @Override
  public void inject() {
  }

  @Override
  public void injectWelcomeActivity(WelcomeActivity welcomeActivity) {
  }

  @Override
  public void injectWelcomeCarouselActivity(WelcomeCarouselActivity welcomeCarouselActivity) {
  }

  @Override
  public void injectInjectActivity(base.InjectActivity injectActivity) {
    if (injectActivity instanceof com.wellaro.widget.ui.settings.UnifiedMainCompanionActivity) {
      com.wellaro.widget.ui.settings.UnifiedMainCompanionActivity companion = (com.wellaro.widget.ui.settings.UnifiedMainCompanionActivity) injectActivity;
      companion.experimented = appComponent.velledexManagerProvider.get();
      companion.accountIntent = com.wellaro.host.MainActivity.IntentBuilder.createIntent(activity, com.wellaro.infra.activity.CompanionCommand.MAIN_MENU);
    }
  }

  // part launcher: the launcher has no injected members; the onboarding gets its trackers and helpers
  @Override
  public void injectLauncherActivity(com.wellaro.widget.launcher.LauncherActivity launcherActivity) {
  }

  @Override
  public void injectOnboardingActivity(com.wellaro.widget.OnboardingActivity onboardingActivity) {
    onboardingActivity.analyticsTracker = new analytics.AnalyticsTracker();
    onboardingActivity.notificationSettings = DoubleCheck.lazy(appComponent.getNotificationDependencies());
    onboardingActivity.loginActivityResultHandler = new com.wellaro.infra.activity.ActivityResultHandler(onboardingActivity);
    onboardingActivity.authStrategy = new com.wellaro.auth.login.AuthStrategy() {};
    onboardingActivity.userInfoProvider = (com.wellaro.auth.manager.UserInfoProvider) appComponent.userInfoProvider.get();
  }
  // end of part launcher

  // part experimental
  @Override
  public void injectExperimentalActivity(com.wellaro.widget.ui.experimental.ExperimentalActivity experimentalActivity) {
    experimentalActivity.appForegroundTracker = appComponent.appForegroundTrackerProvider.get();
  }

  /** The class names of the view models the view model component builds, as Hilt's factory asks. */
  @SuppressWarnings("unchecked")
  public Map<Class<?>, Boolean> getViewModelKeys() {
    ImmutableMap.Builder<String, Boolean> keys = ImmutableMap.builder();
    for (Object key : new ActivityComponent.ViewModelBuilder(appComponent, activityComponent).build().getViewModelMap().keySet()) {
      keys.put((String) key, Boolean.TRUE);
    }
    return LazyClassKeyMap.of(keys.build());
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
        new ActivityComponent.ViewModelBuilder(appComponent, activityComponent));
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return new ComponentHolder(appComponent, activityComponent, this);
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    return new ViewBuilder();
  }

  /** Builds the view component of one view; no view of these activities has injected members. */
  private static final class ViewBuilder implements ViewComponentBuilder {
    private View view;

    @Override
    public ViewBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewScope();
    }
  }

  private static final class ViewScope implements ViewComponent, GeneratedComponent {
  }
}
