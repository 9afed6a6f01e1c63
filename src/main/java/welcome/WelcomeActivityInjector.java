package welcome;

import com.wellaro.host.welcome.WelcomeActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injects {@link WelcomeActivity}; the activity component implements it (generated shape).
 */
@OriginatingElement(
    topLevelClass = WelcomeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WelcomeActivityInjector {
  void injectWelcomeActivity(WelcomeActivity welcomeActivity);
}
