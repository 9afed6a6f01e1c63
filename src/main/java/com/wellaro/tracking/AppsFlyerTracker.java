/*
 * Static helpers that log named AppsFlyer events, each with an empty value map. The launch and
 * keyboard-installed events are sent at most once until the app's data is cleared. Each checks a
 * boolean flag in a private preferences file, sets it, and only then sends. The signup,
 * skip-registration and login events have no such flag and go out on every call.
 */
package com.wellaro.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker {

    private static final String PREFS_FILE_NAME = "apps-flyer-prefs";
    private static final String KEY_FIRST_LAUNCH_DONE = "first-launch-done";
    private static final String KEY_KEYBOARD_INSTALLED_DONE = "keyboard-installed-done";

    /**
     * Cannot be instantiated; every member is static.
     */
    private AppsFlyerTracker(){}

    public static void trackLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        boolean firstLaunchDone = prefs.getBoolean(KEY_FIRST_LAUNCH_DONE, false);
        if (!firstLaunchDone) {
            // The flag is set before sending, and apply() updates the in-memory preferences at
            // once, so a second call reads true and skips sending even before the write reaches
            // disk.
            prefs.edit().putBoolean(KEY_FIRST_LAUNCH_DONE, true).apply();
            sendEvent(context, "First Launched");
        }
    }

    public static void trackSignup(Context context) {
        sendEvent(context, "Account Created");
    }

    public static void trackKeyboardInstalled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        boolean keyboardInstalledDone = prefs.getBoolean(KEY_KEYBOARD_INSTALLED_DONE, false);
        if (!keyboardInstalledDone) {
            // Uses the same check-then-set order as trackLaunch, with its own key, so the two
            // one-time events are independent of each other.
            prefs.edit().putBoolean(KEY_KEYBOARD_INSTALLED_DONE, true).apply();
            sendEvent(context, "Keyboard Installed");
        }
    }

    public static void trackSkipRegistration(Context context) {
        sendEvent(context, "Skipped Registration");
    }

    public static void trackLoggedIn(Context context) {
        sendEvent(context, "Logged In");
    }

    /**
     * Each event gets a new empty map, so no attributes are attached to any AppsFlyer event sent
     * from here.
     */
    private static void sendEvent(Context context, String eventName) {
        Map<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValue);
    }
}
