/*
 * One click listener serves three kinds of target, and kind selects how the untyped first and
 * second values are cast and used. Kind 0 reports a gallery theme's id to a callback. Kind 1
 * forwards a tapped prediction's text to the top bar listener. Any other kind flips a toggle
 * setting in both its switch and its store. Callers must pair each kind with matching object
 * types, or the casts throw ClassCastException.
 */
package app.click;

import android.view.View;

import callback.Callback;

import com.wellaro.service.topbar.predictions.PredictionSlotWordView;

import gallery.GalleryTheme;

import keyboard.settings2.ToggleSettingHolder;

import settingsitems.SettingsItem;

import topbar.TopBarTapListener;

import topbar.prediction.PredictionSlotContent;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * 0, 1 or any other value selects the branch in onClick, and first and second are read
     * according to that branch.
     */
    public final int kind;
    public final Object first, second;

    public DispatchingClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Theme preview: report the clicked theme
                Callback listener = (Callback) first;
                GalleryTheme theme = (GalleryTheme) second;
                listener.call(theme.id);
                return;
            }
            case 1: {
                // Prediction slot: only predictions are forwarded to the listener
                PredictionSlotWordView slotView = (PredictionSlotWordView) first;
                TopBarTapListener listener = (TopBarTapListener) second;
                // A tap on a slot whose content is not a Prediction does nothing.
                PredictionSlotContent content = slotView.content;
                PredictionSlotContent.Prediction prediction = null;
                if (content instanceof PredictionSlotContent.Prediction) {
                    prediction = (PredictionSlotContent.Prediction) content;
                }
                if (prediction != null) {
                    listener.onPredictionClicked(prediction.text);
                }
                return;
            }
            default: {
                // Toggle setting: flip the stored value, falling back to the setting's default
                ToggleSettingHolder holder = (ToggleSettingHolder) first;
                SettingsItem.KeyedItem.ToggleItem setting = (SettingsItem.KeyedItem.ToggleItem) second;
                Object stored = holder.store.get(setting);
                Boolean current = null;
                if (stored instanceof Boolean) {
                    current = (Boolean) stored;
                }
                // A missing or non-Boolean stored value falls back to setting.defaultValue(); for
                // example, default true with nothing stored turns the toggle off.
                boolean checked = !Boolean.valueOf((current == null ? setting.defaultValue() : current).booleanValue());
                holder.binding.toggle.setChecked(checked);
                holder.store.put(setting, checked);
                return;
            }
        }
    }
}
