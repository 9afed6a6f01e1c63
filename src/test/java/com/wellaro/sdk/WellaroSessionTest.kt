package com.wellaro.sdk

import com.wellaro.sdk.core.capi.Dialect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WellaroSessionTest : SessionTestBase() {

    @Test
    fun typedTextGoesOutAsSubmitOtAndAlertsComeBackAsSuggestions() = runBlocking {
        assertTrue(session.start(Dialect.AMERICAN, "en-US"))
        server.awaitAction("option")

        val text = "Yesterday i saw the the film"
        assertTrue(session.checkText(text))

        val suggestions = withTimeout(TIMEOUT_MS) {
            session.wellaroSuggestions().first { it.suggestions.size == 2 }.suggestions
        }
        assertEquals(text, server.documentText())
        val start = messages("start").first()
        assertEquals(TOKEN, start.get("token").asString)
        assertEquals("american", start.get("dialect").asString)
        assertTrue(messages("submit_ot").all { it.getAsJsonArray("deltas").size() == 1 })

        val capital = suggestions.first { it.highlight.text == "i" }
        assertEquals(WellaroEdit("i", "I", 10, 11), capital.getFirstEdit())
        val repeated = suggestions.first { it.highlight.text == " the" }
        assertEquals(WellaroEdit(" the", "", 19, 23), repeated.getFirstEdit())

        assertTrue(session.stop())
        server.awaitConnections(0)
    }
}
