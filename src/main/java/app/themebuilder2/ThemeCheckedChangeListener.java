package app.themebuilder2;

import android.widget.CompoundButton;

import com.wellaro.themebuilder.ThemeBuilder;

/**
 * Reports the outline toggle state to the theme builder's listener as an outlines-changed event.
 */
public final class ThemeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ThemeBuilder.ThemeListener listener$themebuilder_release;
        // With no listener registered, the change is dropped.
        if ((listener$themebuilder_release = ThemeBuilder.INSTANCE.getListener()) != null) {
            listener$themebuilder_release.onEvent(new ThemeBuilder.ThemeBuilderEvent.OutlinesChanged(z));
        }
    }
}
