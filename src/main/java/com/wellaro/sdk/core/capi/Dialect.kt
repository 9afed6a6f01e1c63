package com.wellaro.sdk.core.capi

/**
 * The English dialects CAPI checks; [value] is the name sent in the start message.
 */
enum class Dialect(val value: String, private val locale: String) {
    AMERICAN("american", "en-US"),
    BRITISH("british", "en-GB"),
    CANADIAN("canadian", "en-CA"),
    AUSTRALIAN("australian", "en-AU"),
    INDIAN("indian", "en-IN");

    companion object {
        val DEFAULT = AMERICAN

        /**
         * "en_GB", "en-gb" and "en-GB" give BRITISH; a locale with no dialect of its own gives
         * DEFAULT.
         */
        fun fromLocale(locale: String?): Dialect {
            val tag = locale.orEmpty().replace('_', '-')
            return entries.firstOrNull { it.locale.equals(tag, ignoreCase = true) } ?: DEFAULT
        }

        fun toLocale(dialect: Dialect?): String = (dialect ?: DEFAULT).locale
    }
}
