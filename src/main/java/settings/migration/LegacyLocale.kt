/*
 * Pairs a stored legacy code with the Locale parsed from it.
 */
package settings.migration

import java.util.Locale

data class LegacyLocale(
    val legacyLocaleCode: String,
    val locale: Locale,
)
