/*
 * Connects the app's spell engine to Fleksy's external NLP hook, handing the four strategies
 * through unchanged and preparing the engine for each locale. Initialization checks the language
 * gate and then switches the engine to a dialect taken from the locale's region. Only a successful
 * switch goes on to push experiments and load user words and contact first names. Experiments are
 * sent again at every input view start.
 */
package app.spell

import com.wellaro.sdk.core.capi.Dialect as Dialect2
import app.languages.LanguageGate
import app.treatments.Experiment
import app.treatments.ExperimentManager
import co.quavinia.fleksy.core.dictionary.AutocorrectionStrategy
import co.quavinia.fleksy.core.dictionary.PredictionsStrategy
import co.quavinia.fleksy.core.dictionary.SwipeTypingStrategy
import co.quavinia.fleksy.core.dictionary.SynonymsStrategy
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import dictionary.local.ContactNames
import dictionary.local.UserDictionary
import java.util.Locale

/**
 * Fleksy configuration responsible for:
 * - language support (see [LanguageGate])
 * - dialect switching
 * - passing treatment experiments to the spell core
 * - user dictionary and contact names
 * - synonyms, autocorrection, swipe typing and predictions strategies
 */
class KeyboardSpellConfiguration(
    override val synonymsStrategy: SynonymsStrategy,
    override val autocorrectionStrategy: AutocorrectionStrategy,
    override val swipeTypingStrategy: SwipeTypingStrategy,
    override val predictionsStrategy: PredictionsStrategy,
    private val mSpell: SpellEngine,
    private val velledex: ExperimentManager,
    private val experimentFlags: HashSet<Experiment>,
    private val userDictionary: UserDictionary,
    private val contactNamesDictionary: ContactNames,
    private val localeSupport: LanguageGate
) : KeyboardConfiguration.ExternalNlp {

    /**
     * Holds the outcome of the last initialize call, so a disabled locale or a failed dialect
     * switch sets it back to false.
     */
    private var initialized = false

    private fun applyExperiments() {
        val treatmentExperiments = hashMapOf<String, String>()

        // Only experiments that the manager returns a value for go into the map, keyed by
        // experiment name; the engine gets the whole map each time, even when it is empty.
        for (experiment in experimentFlags) {
            velledex[experiment]?.let { experience ->
                treatmentExperiments[experiment.name] = experience.experience
            }
        }

        mSpell.setExperiments(treatmentExperiments)
    }

    override fun initialize(locale: String): Boolean {
        if (!localeSupport.isLanguageEnabled(locale)) {
            // A disabled locale never reaches the engine and leaves the configuration marked
            // uninitialized.
            return false.also { initialized = it }
        }

        val updatedDialect = buildSpellCheckerDialect(locale)
        val done = mSpell.updateDialect(updatedDialect)
        initialized = done
        // If the dialect switch fails, experiments, user words and contact names are all skipped.
        if (done) {
            applyExperiments()

            userDictionary.getWords(locale)
                .forEach { mSpell.addToDictionary(it) }

            // Contact names are added both as lowercase-to-original hard-coded corrections and as dictionary words
            contactNamesDictionary.getContactFirstNames()
                .forEach { mSpell.addContactName(it) }
        }
        return initialized
    }

    override val isInitialized: Boolean get() = initialized

    override fun onStartInputView() {
        applyExperiments()
    }

}

private fun buildSpellCheckerDialect(local: String): Dialect2 {
    // Only the region counts: "en-GB" maps to BRITISH, while a tag with no region, such as "en",
    // has an empty country and falls back to AMERICAN.
    return when (Locale.forLanguageTag(local).country) {
        "GB", "UK" -> Dialect2.BRITISH
        "CA" -> Dialect2.CANADIAN
        "AU" -> Dialect2.AUSTRALIAN
        else -> Dialect2.AMERICAN
    }
}
