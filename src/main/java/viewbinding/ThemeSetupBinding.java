package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.view.ThemeKeyboardLayout;

/**
 * View binding of layout_setup_theme (generated shape): the setup's theme step.
 */
public final class ThemeSetupBinding {
    public final View root;
    public final Button btnConfirmTheme;
    public final FrameLayout settingsContainer;
    public final ThemeKeyboardLayout themeKeyboardSetting;

    private ThemeSetupBinding(View root, Button btnConfirmTheme, FrameLayout settingsContainer, ThemeKeyboardLayout themeKeyboardSetting) {
        this.root = root;
        this.btnConfirmTheme = btnConfirmTheme;
        this.settingsContainer = settingsContainer;
        this.themeKeyboardSetting = themeKeyboardSetting;
    }

    public View getRoot() {
        return root;
    }

    public static ThemeSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_setup_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ThemeSetupBinding(root, root.findViewById(R.id.btn_confirm_theme), root.findViewById(R.id.settings_container),
                root.findViewById(R.id.theme_keyboard_setting));
    }
}
