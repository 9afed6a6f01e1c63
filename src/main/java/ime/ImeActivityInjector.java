package ime;

import com.wellaro.host.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injects {@link MainActivity}; the activity component implements it (generated shape).
 */
@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ImeActivityInjector {
  void injectMainActivity(MainActivity mainActivity);
}
