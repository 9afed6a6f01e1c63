/*
 * Abstract activity-level component base. It gathers the member injectors of the app's activities,
 * including the IME, theme, feedback, setup, subscription, welcome, navigation, launcher,
 * onboarding and experimental ones. It also carries the Hilt entry points for activity view-model
 * factories and for building fragment and view components.
 */
package app.inject;

import com.wellaro.auth.login.WellaroActivity_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import feedback.FeedbackActivityInjector;
import ime.ImeActivityInjector;
import ime.ImePickerActivityInjector;
import navigation.NavigationActivityInjector;
import setup.SetupActivityInjector;
import setup.SetupLanguageActivityInjector;
import subscription.SubscriptionActivityInjector;
import themes.ThemeActivityInjector;
import welcome.WelcomeActivityInjector;
import welcome.WelcomeLoginActivityInjector;

/**
 * A concrete subclass must implement every injector listed here, so adding an interface to this
 * list adds its inject method to that subclass.
 */
public abstract class WellaroActivityBase implements WellaroActivity_GeneratedInjector,
    ImeActivityInjector,
    ImePickerActivityInjector,
    ThemeActivityInjector,
    FeedbackActivityInjector,
    SetupActivityInjector,
    SetupLanguageActivityInjector,
    SubscriptionActivityInjector,
    WelcomeActivityInjector,
    WelcomeLoginActivityInjector,
    NavigationActivityInjector,
    base.InjectActivity_GeneratedInjector,
    // part launcher
    com.wellaro.widget.launcher.LauncherActivity_GeneratedInjector,
    com.wellaro.widget.OnboardingActivity_GeneratedInjector,
    com.wellaro.widget.ui.experimental.ExperimentalActivity_GeneratedInjector, // part experimental
    app.themebuilder.ComponentInjector,
    app.rate.RateAppActivityInjector,
    DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent {
}
