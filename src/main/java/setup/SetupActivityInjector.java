package setup;

import com.wellaro.host.setup.SetupActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injects {@link SetupActivity}; the activity component implements it (generated shape).
 */
@OriginatingElement(
    topLevelClass = SetupActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SetupActivityInjector {
  void injectSetupActivity(SetupActivity setupActivity);
}
