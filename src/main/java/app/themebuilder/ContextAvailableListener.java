package app.themebuilder;

import android.content.Context;

import com.wellaro.themebuilder.ThemeBuilderActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

// Injects the activity once, as soon as its context is available.
public final class ContextAvailableListener implements OnContextAvailableListener {

    public final BaseHiltActivity activity;
    public ContextAvailableListener(BaseHiltActivity activity) {
        this.activity = activity;
    }
    @Override public final void onContextAvailable(Context context) {
        BaseHiltActivity hiltActivity = this.activity;
        // The flag is set before inject(), so later callbacks do nothing and a failed injection is
        // not retried.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ComponentInjector injector = (ComponentInjector) hiltActivity.generatedComponent();
            // Only the theme builder activity can be injected here
            ThemeBuilderActivity themeBuilderActivity = (ThemeBuilderActivity) hiltActivity;
            injector.inject();
        }
    }
}
