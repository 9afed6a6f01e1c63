package com.wellaro.android.keyboard.common;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/** Constants of the older keyboard code (missing from the first commit; only the members its callers use). */
public final class Constants {
    private Constants() {
    }

    /** Connect and read timeout of the older HTTP clients, in milliseconds. */
    public static final int INTERNET_CONNECTION_TIMEOUT = 15000;

    /** The text shown for an auth failure reason: the server's reason, or nothing when it gave none. */
    public static String getReasonString(String reason) {
        return reason == null ? "" : reason;
    }

    /** The styled text of an HTML snippet (alert texts and explanations). */
    public static Spanned parseHTMLToSpan(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** Whether the screen metrics (Settings.readScreenMetrics) are a phone's. */
    public static boolean isPhone(final int screenMetrics) {
        return screenMetrics == com.wellaro.android.keyboard.settings.Settings.SCREEN_METRICS_SMALL_PHONE
                || screenMetrics == com.wellaro.android.keyboard.settings.Settings.SCREEN_METRICS_LARGE_PHONE;
    }
}
