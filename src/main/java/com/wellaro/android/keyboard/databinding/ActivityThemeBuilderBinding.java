package com.wellaro.android.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.wellaro.android.keyboard.R;

/**
 * View binding of activity_theme_builder (generated shape): the navigation host fragment's frame.
 */
public final class ActivityThemeBuilderBinding {
    public final View root;

    private ActivityThemeBuilderBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public static ActivityThemeBuilderBinding inflate(LayoutInflater inflater) {
        return new ActivityThemeBuilderBinding(inflater.inflate(R.layout.activity_theme_builder, null, false));
    }
}
