package co.quavinia.fleksy.core.common

import java.util.Locale

/** Reads the parts of the engine's locale codes ("en-US", "pt-BR", "ar"). */
object FLLocaleHelper {
    private val RTL_LANGUAGES = setOf("ar", "fa", "he", "iw", "ur", "yi", "ps", "sd", "ug", "dv", "ku")

    /** The language part of a locale code: "en-US" gives "en". */
    fun getLanguageForLanguageCode(code: String): String = code.substringBefore('-').substringBefore('_')

    /** The language's own name, in its own language: "de-DE" gives "Deutsch (Deutschland)". */
    fun getDisplayNameFromLanguageCode(code: String): String {
        val locale = Locale.forLanguageTag(code.replace('_', '-'))
        return locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }
    }

    fun isRTLLanguage(code: String?): Boolean =
        code != null && getLanguageForLanguageCode(code).lowercase(Locale.ROOT) in RTL_LANGUAGES
}
