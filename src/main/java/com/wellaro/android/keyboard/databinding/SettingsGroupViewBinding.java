package com.wellaro.android.keyboard.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of settings_group_view (generated shape).
 */
public final class SettingsGroupViewBinding {
    public final View root;
    public final RecyclerView settingsList;

    private SettingsGroupViewBinding(View root, RecyclerView settingsList) {
        this.root = root;
        this.settingsList = settingsList;
    }

    public View getRoot() {
        return root;
    }

    public static SettingsGroupViewBinding bind(View rootView) {
        RecyclerView settingsList = ViewBindings.findChildViewById(rootView, R.id.settings_list);
        if (settingsList != null) {
            return new SettingsGroupViewBinding(rootView, settingsList);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.settings_list));
    }
}
