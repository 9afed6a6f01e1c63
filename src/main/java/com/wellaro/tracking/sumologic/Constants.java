/*
 * Holds string constants for the tracking code: an app name, a support page address and a nested
 * set of IME option keys. Private constructors keep both classes from being instantiated.
 */
package com.wellaro.tracking.sumologic;

public final class Constants {
    public static final String APP_NAME = "mobile-android";
    public static final String WELLARO_MOBILE_SUPPORT_URL = "https://support.example/hc/en-us/sections/115000185651-App-for-Android?mobile_site=true&utm_medium=internal&utm_source=android";

    private Constants() {
    }

    /**
     * Option keys are plain strings compared by value, so their string contents, not the constant
     * names, are what carry meaning.
     */
    public static final class ImeOption {
        public static final String NO_SETTINGS_KEY = "noSettingsKey";
        public static final String NO_MICROPHONE = "noMicrophoneKey";
        /**
         * This is kept as its own short string, separate from NO_MICROPHONE, so the two act as
         * distinct keys.
         */
        public static final String NO_MICROPHONE_COMPAT =
                "nm";
        public static final String FORCE_ASCII = "forceAscii";
        // IME option for always disabling the floating preview for gesture typing.
        public static final String NO_FLOATING_GESTURE_PREVIEW = "noGestureFloatingPreview";

        private ImeOption() {
        }
    }
}
