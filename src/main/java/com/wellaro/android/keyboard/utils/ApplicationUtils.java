package com.wellaro.android.keyboard.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Application helpers of the legacy keyboard settings.
 */
public final class ApplicationUtils {
    private ApplicationUtils() {
    }

    /** The label resource the manifest gives the activity; 0 when it has none or is not declared. */
    public static int getActivityTitleResId(Context context, Class<?> cls) {
        try {
            return context.getPackageManager().getActivityInfo(new ComponentName(context, cls), 0).labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
