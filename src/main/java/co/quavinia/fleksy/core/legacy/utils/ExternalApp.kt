package co.quavinia.fleksy.core.legacy.utils

/**
 * Apps the keyboard treats specially, found by the package name of the editor's app.
 */
enum class ExternalApp(val packageName: String?) {
    GOOGLE_SEARCH("com.google.android.googlequicksearchbox"),
    OTHER(null);

    companion object {
        /**
         * OTHER for a null or unknown package name.
         */
        @JvmStatic
        fun fromPackageName(packageName: String?): ExternalApp =
            values().firstOrNull { it.packageName != null && it.packageName == packageName } ?: OTHER
    }
}
