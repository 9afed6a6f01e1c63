package com.wellaro.sdk

import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.icore.Feedback
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuggestionActionsTest : SessionTestBase() {

    override fun configure() {
        preferences.isToneDetectionEnabled = true
    }

    @Test
    fun acceptIgnoreDictionaryToneAndDialectChange() = runBlocking {
        assertTrue(session.start(Dialect.AMERICAN, "en-US"))
        server.awaitAction("option")
        assertTrue(session.checkText("Teh cat and i saw it  today!"))
        val suggestions = withTimeout(TIMEOUT_MS) { session.wellaroSuggestions().first { it.suggestions.size == 3 } }.suggestions
        val spelling = suggestions.first { it.highlight.text == "Teh" }
        val capital = suggestions.first { it.highlight.text == "i" }
        val space = suggestions.first { it.highlight.text == "  " }

        session.acceptEdit(capital.suggestionId, "i", capital.getFirstEdit()!!)
        session.ignoreSuggestion(space.suggestionId, "  ")
        session.addSuggestionToDictionary(spelling.suggestionId, "Teh")
        withTimeout(TIMEOUT_MS) { session.wellaroSuggestions().first { it.suggestions.isEmpty() } }
        assertEquals(
            setOf("ACCEPTED" to capital.suggestionId, "IGNORE" to space.suggestionId, "ADD_TO_DICTIONARY" to spelling.suggestionId),
            messages("feedback").map { it.get("type").asString to it.get("alertId").asInt }.toSet()
        )
        assertTrue("teh" in server.dictionary)

        val tone = withTimeout(TIMEOUT_MS) { session.toneEvents().first { it.emotions.isNotEmpty() } }
        assertEquals("excited", tone.emotions.first().name)
        session.sendToneFeedback(tone.correlationId, tone.emotions.first().name, Feedback.EMOTION_LIKE)
        server.awaitAction("feedback", count = 4)
        val toneFeedback = messages("feedback").last()
        assertEquals("EMOTION_LIKE" to tone.correlationId, toneFeedback.get("type").asString to toneFeedback.get("correlationId").asString)

        session.onLocaleChanged(Dialect.BRITISH, "en-GB")
        server.awaitAction("start", count = 2)
        assertEquals("british", messages("start").last().get("dialect").asString)
    }
}
