package com.wellaro.host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.inject.AppComponent;
import app.inject.ScopeComponent;
import com.wellaro.WellaroApp;
import com.wellaro.auth.login.WellaroActivity;
import com.wellaro.auth.login.WellaroActivity_GeneratedInjector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Auth's login activity gets its members through the Hilt chain: the application component builds
 * the activity-retained component, which builds the activity's component, which injects it.
 */
@RunWith(RobolectricTestRunner.class)
public class WellaroActivityInjectionTest {

  @Test
  public void theActivityComponentInjectsTheLoginActivity() {
    WellaroApp app = (WellaroApp) RuntimeEnvironment.getApplication();
    AppComponent appComponent = (AppComponent) app.generatedComponent();
    WellaroActivity activity = Robolectric.buildActivity(WellaroActivity.class).get();

    Object component = activity.generatedComponent();
    assertTrue(component instanceof ScopeComponent);
    assertSame(appComponent, ((ScopeComponent) component).appComponent);
    // What the activity's Hilt base runs before its first onCreate.
    ((WellaroActivity_GeneratedInjector) component).injectWellaroActivity(activity);

    assertNotNull(activity.sumoLogicTracker);
    assertSame(appComponent.sumoLogicTrackerProvider.get(), activity.sumoLogicTracker);
    // One activity keeps one component.
    assertSame(component, activity.generatedComponent());
  }
}
