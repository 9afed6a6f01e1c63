/*
 * Describes a theme choice that can be passed between Android components as a Parcelable. Four
 * variants share the key, light and dark UserTheme, and outlines fields, and the Unsplash variant
 * adds two key strings. Callers tell the variants apart with an exhaustive `when`.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ThemeSelection : Parcelable {

    /**
     * Present on every variant, while either theme may be null.
     */
    abstract val themeKey: String

    abstract val theme: UserTheme?

    abstract val darkTheme: UserTheme?

    abstract val outlines: Boolean

    @Parcelize
    data class Color(
        override val themeKey: String,
        override val theme: UserTheme?,
        override val darkTheme: UserTheme?,
        override val outlines: Boolean,
    ) : ThemeSelection(), Parcelable

    @Parcelize
    data class Preview(
        override val themeKey: String,
        override val theme: UserTheme?,
        override val darkTheme: UserTheme?,
        override val outlines: Boolean,
    ) : ThemeSelection(), Parcelable

    @Parcelize
    data class Image(
        override val themeKey: String,
        override val theme: UserTheme?,
        override val darkTheme: UserTheme?,
        override val outlines: Boolean,
    ) : ThemeSelection(), Parcelable

    /**
     * This is the only variant with fields beyond the shared four, so it is the only one whose
     * parcel holds more than the common data.
     */
    @Parcelize
    data class Unsplash(
        override val themeKey: String,
        override val theme: UserTheme?,
        override val darkTheme: UserTheme?,
        override val outlines: Boolean,
        val unsplashAccessKey: String,
        val unsplashSecretKey: String,
    ) : ThemeSelection(), Parcelable
}
