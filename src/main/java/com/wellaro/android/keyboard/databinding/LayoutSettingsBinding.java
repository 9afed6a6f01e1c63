package com.wellaro.android.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of layout_settings (generated shape).
 */
public final class LayoutSettingsBinding {
    public final LinearLayout root;
    public final FrameLayout settingsContainer;
    public final Toolbar toolbar;

    private LayoutSettingsBinding(LinearLayout root, FrameLayout settingsContainer, Toolbar toolbar) {
        this.root = root;
        this.settingsContainer = settingsContainer;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutSettingsBinding bind(View rootView) {
        int id = R.id.settings_container;
        FrameLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
        if (settingsContainer != null) {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                return new LayoutSettingsBinding((LinearLayout) rootView, settingsContainer, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
