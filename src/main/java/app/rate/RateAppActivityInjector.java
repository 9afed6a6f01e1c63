package app.rate;

import com.wellaro.host.rate.RateAppActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injects {@link RateAppActivity}; the activity component implements it (generated shape).
 */
@OriginatingElement(
    topLevelClass = RateAppActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RateAppActivityInjector {
  void injectRateAppActivity(RateAppActivity rateAppActivity);
}
