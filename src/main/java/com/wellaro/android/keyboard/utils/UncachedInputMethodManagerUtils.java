package com.wellaro.android.keyboard.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Reads the input method state from the system each time (nothing cached), so a setup screen
 * sees the user's changes at once.
 */
public final class UncachedInputMethodManagerUtils {
    private UncachedInputMethodManagerUtils() {
    }

    /** The id of the user's default input method, or null when none is set. */
    public static String getDefaultIME(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    /** Whether one of this package's input methods is enabled. */
    public static boolean isThisImeEnabled(Context context, InputMethodManager imm) {
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) return true;
        }
        return false;
    }

    /** Whether the default input method is one of this package's enabled ones. */
    public static boolean isThisImeCurrent(Context context, InputMethodManager imm) {
        String current = getDefaultIME(context);
        if (current == null) return false;
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName()) && info.getId().equals(current)) return true;
        }
        return false;
    }
}
