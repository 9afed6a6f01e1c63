package navigation;

import com.wellaro.host.SplashActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injects {@link SplashActivity}; the activity component implements it (generated shape).
 */
@OriginatingElement(
    topLevelClass = SplashActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NavigationActivityInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
