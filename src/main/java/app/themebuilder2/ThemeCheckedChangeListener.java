/*
 * Forwards a compound button's checked state to the theme builder's current listener as an
 * OutlinesChanged event.
 */
package app.themebuilder2;

import android.widget.CompoundButton;

import com.wellaro.themebuilder.ThemeBuilder;

public final class ThemeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ThemeBuilder.ThemeListener listener;
        // The listener is read once per change; with none registered, the change is dropped.
        if ((listener = ThemeBuilder.INSTANCE.getListener()) != null) {
            listener.onEvent(new ThemeBuilder.ThemeBuilderEvent.OutlinesChanged(isChecked));
        }
    }
}
