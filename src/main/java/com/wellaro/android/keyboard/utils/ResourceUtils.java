package com.wellaro.android.keyboard.utils;

import android.content.res.Resources;

/**
 * Sizes of the keyboard derived from the device's resources.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The keyboard spans the screen's width. */
    public static int getDefaultKeyboardWidth(final Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }
}
