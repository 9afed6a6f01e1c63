package com.wellaro.auth.utils

import android.content.Context
import androidx.core.os.ConfigurationCompat
import com.wellaro.auth.Dialects
import java.util.Locale

/**
 * The device locale, as the dialect sync reads it.
 */
class LocaleUtils(private val context: Context) {
    fun getCurrentLocale(): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
}

/**
 * The server dialect for an English locale (see [Dialects]), or null for other locales and for
 * English without a mapped country.
 */
fun Locale.englishDialectOrNull(): String? {
    if (language != Locale.ENGLISH.language) return null
    return when (country) {
        "GB", "BZ", "IE", "IN" -> Dialects.DIALECT_BRITISH
        "AU", "NZ" -> Dialects.DIALECT_AUSTRALIAN
        "CA" -> Dialects.DIALECT_CANADIAN
        "US" -> Dialects.DIALECT_AMERICAN
        else -> null
    }
}

/**
 * The dialect when this string is one of the server dialects, else null.
 */
fun String.toEnglishDialect(): String? = takeIf {
    it in setOf(Dialects.DIALECT_AMERICAN, Dialects.DIALECT_BRITISH, Dialects.DIALECT_CANADIAN, Dialects.DIALECT_AUSTRALIAN)
}
