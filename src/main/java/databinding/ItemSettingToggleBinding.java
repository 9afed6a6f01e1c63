package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of item_setting_toggle (generated shape).
 */
public final class ItemSettingToggleBinding {
    public final View root;
    public final TextView description;
    public final TextView settingLabel;
    public final SwitchCompat toggle;

    private ItemSettingToggleBinding(View root, TextView description, TextView settingLabel, SwitchCompat toggle) {
        this.root = root;
        this.description = description;
        this.settingLabel = settingLabel;
        this.toggle = toggle;
    }

    public View getRoot() {
        return root;
    }

    public static ItemSettingToggleBinding bind(View rootView) {
        int id = R.id.description;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description != null) {
            id = R.id.setting_label;
            TextView settingLabel = ViewBindings.findChildViewById(rootView, id);
            if (settingLabel != null) {
                id = R.id.toggle;
                SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
                if (toggle != null) {
                    return new ItemSettingToggleBinding(rootView, description, settingLabel, toggle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
