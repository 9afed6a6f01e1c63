package app.spell

import app.inject.AppComponent
import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.dictionary.SynonymsStrategy
import com.wellaro.WellaroApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The keyboard's spell configuration as the keyboard component builds it, on the component's
 * spell engine (bundled word list, mspell stand-in): a misspelt word is corrected, an ignored
 * one is kept and learnt, and the predictions offer the typed word before its correction.
 */
@RunWith(RobolectricTestRunner::class)
class SpellEngineTest {
    private val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
    private val engine = component.spellEngineProvider.get()
    private val userDictionary = component.userDictionaryProvider.get()
    private val autocorrection = SpellAutocorrectionStrategy(engine, userDictionary, component.eventBusProvider.get())
    private val predictions = SpellPredictionsStrategy(engine, component.eventBusProvider.get())
    private val configuration = KeyboardSpellConfiguration(
        object : SynonymsStrategy { override fun onCompositionState(state: CompositionState) = Unit },
        autocorrection, SpellSwipeTypingStrategy(engine, component.performanceMonitorProvider.get()), predictions,
        engine, component.velledexManagerProvider.get(), AppComponent.createExperimentSet(component), userDictionary,
        component.contactNamesProvider.get(), AppComponent.createLanguageSupportChecker(component)
    )
    private val typed = CompositionState("teh", "I saw teh", 6, 9)

    @Test
    fun aMisspeltWordIsCorrectedOnceTheLanguageIsInitialized() {
        assertTrue(configuration.initialize("en-US"))

        val corrections = autocorrection.onCorrectionsRequested(typed)

        assertEquals(listOf("the"), corrections.map { it.correction })
        assertEquals(6 to 9, corrections[0].start to corrections[0].end)
        assertEquals(listOf("teh ", "the "), predictions.onCandidatesRequested(typed).map { it.text }.take(2))
    }

    @Test
    fun anIgnoredCorrectionIsLearntAndNoLongerMade() {
        configuration.initialize("en-US")

        autocorrection.onIgnoreCorrection("en-US", "teh")

        assertTrue(autocorrection.onCorrectionsRequested(typed).isEmpty())
        assertTrue("teh" in userDictionary.getWords("en-US"))
    }
}
