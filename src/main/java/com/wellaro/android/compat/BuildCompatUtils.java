package com.wellaro.android.compat;

import android.os.Build;

/**
 * The SDK level the code compares against.
 */
public final class BuildCompatUtils {

    public static final int EFFECTIVE_SDK_INT = Build.VERSION.SDK_INT;

    private BuildCompatUtils() {
    }
}
