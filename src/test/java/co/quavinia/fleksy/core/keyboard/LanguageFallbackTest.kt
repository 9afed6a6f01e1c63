package co.quavinia.fleksy.core.keyboard

import co.quavinia.fleksy.core.languages.KeyboardLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** How the keyboard configuration falls back when the engine cannot load a language. */
class LanguageFallbackTest {
    private val spanish = KeyboardLanguage("es-ES", "QWERTY")
    private val french = KeyboardLanguage("fr-FR", "AZERTY")

    @Test
    fun aFailingLanguageGivesWayToTheNextAvailableThenToTheDefault() {
        val language = KeyboardConfiguration.LanguageConfiguration(current = spanish, userLanguages = listOf(spanish, french))
        assertFalse(language.isOnlyDefaultAvailable())

        language.removeCurrentLanguageOrFallbackToDefault()
        assertEquals(french, language.current)
        assertEquals(listOf(french), language.available)

        language.removeCurrentLanguageOrFallbackToDefault()
        assertEquals(KeyboardConfiguration.DEFAULT_KEYBOARD_LANGUAGE, language.current)
        assertTrue(language.isOnlyDefaultAvailable())
        assertEquals(spanish, language.originalCurrentLanguage)
    }

    @Test
    fun availableLanguagesKeepTheUserOrderAndDropThoseWithoutResources() {
        val language = KeyboardConfiguration.LanguageConfiguration(current = french, userLanguages = listOf(spanish, french))
        language.updateAvailableLanguages(setOf("fr-FR", "es-ES", "de-DE"))
        assertEquals(listOf(spanish, french), language.available)
        language.updateAvailableLanguages(setOf("de-DE"))
        assertEquals(emptyList<KeyboardLanguage>(), language.available)
        assertEquals(french, language.current)
    }
}
