package ime;

import com.wellaro.host.welcome.WelcomeCarouselActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injects {@link WelcomeCarouselActivity}; the activity component implements it (generated shape).
 */
@OriginatingElement(
    topLevelClass = WelcomeCarouselActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ImePickerActivityInjector {
  void injectWelcomeCarouselActivity(WelcomeCarouselActivity welcomeCarouselActivity);
}
