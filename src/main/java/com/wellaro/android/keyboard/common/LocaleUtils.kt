package com.wellaro.android.keyboard.common

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat

/**
 * Locale helpers of the legacy keyboard.
 */
object LocaleUtils {
    /** The language tags of the device's system languages, in the user's order, comma-separated. */
    fun getEnabledSystemLanguageList(): String {
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        return (0 until locales.size()).joinToString(",") { locales.get(it)!!.toLanguageTag() }
    }
}
