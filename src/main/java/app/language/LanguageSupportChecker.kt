/*
 * Admits only English by primary language subtag and rejects the exact tag en-IN unless
 * EnglishIndianDialectExperiment is enabled. A keyboard configuration is accepted only when
 * autocorrect is on and either applies to all languages or the current language is English.
 */
package app.language

import app.languages.LanguageGate
import app.treatments.ExperimentManager
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import experiments.GdprExperiments
import java.util.Locale

class LanguageSupportChecker(private val velledexManager: ExperimentManager) : LanguageGate {

    /**
     * For example, "en-GB" passes, "en-IN" fails on the exact-string exclusion, and "fr-FR" fails
     * on its subtag.
     */
    override fun isLanguageEnabled(locale: String): Boolean =
        supportedLanguages.contains(
            Locale.forLanguageTag(locale).language
        ) && !excludedLocales.contains(locale)

    override fun accepts(configuration: KeyboardConfiguration): Boolean = with(configuration) {
        val currentLanguage = Locale.forLanguageTag(language.current.locale).language
        typing.autoCorrect && (typing.autoCorrectForAllLanguages || autoCorrectLanguages.contains(currentLanguage))
    }

    /**
     * The experiment is queried once, on the first read of localeFilter, and the result is cached.
     */
    private val velledexEnabled: Boolean by lazy {
        velledexManager.isEnabled(GdprExperiments.EnglishIndianDialectExperiment)
    }

    override val localeFilter: (String) -> Boolean
        get() = if (velledexEnabled) {
            { language ->
                supportedLanguages.contains(Locale.forLanguageTag(language).language)
            }
        } else {
            this::isLanguageEnabled
        }

    companion object {
        private val supportedLanguages = setOf(
            "en"
        )

        private val excludedLocales = setOf(
            "en-IN"
        )

        private val autoCorrectLanguages = setOf(
            "en"
        )
    }
}
