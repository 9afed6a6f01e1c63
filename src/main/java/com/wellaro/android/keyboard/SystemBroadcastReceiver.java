package com.wellaro.android.keyboard;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.wellaro.android.keyboard.setup.SetupActivity;

/**
 * System events of the legacy keyboard (missing from the first commit; only the member its caller
 * uses).
 */
public final class SystemBroadcastReceiver {
    static final String PREF_SHOW_SETUP_WIZARD_ICON = "pref_show_setup_wizard_icon";

    private SystemBroadcastReceiver() {
    }

    /**
     * Enables or disables the setup activity as the advanced setting says; a system image's
     * keyboard keeps it as it is.
     */
    public static void toggleAppIcon(final Context context) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return;
        }
        final boolean visible = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_SHOW_SETUP_WIZARD_ICON, true);
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, SetupActivity.class),
                visible ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
