package co.quavinia.fleksy.core.themes

import android.graphics.Color
import co.quavinia.fleksy.core.themes.models.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Keyboard themes built from the theme store's JSON model. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {

    @Test
    fun aPlainDarkBackgroundGetsLightLettersButAnImageAlwaysGetsDarkOnes() {
        val plain = Theme(key = "night", backgroundColor = "#101820").toKeyboardTheme()
        assertEquals(Color.WHITE, plain.keyLetters)
        val withImage = Theme(key = "photo", backgroundColor = "#101820", backgroundImage = "photo.jpg").toKeyboardTheme()
        assertEquals(Color.BLACK, withImage.keyLetters)
    }

    @Test
    fun givenColoursAreKeptAndUnreadableOptionalOnesFallBack() {
        val theme = Theme(
            key = "custom", backgroundColor = "#FFFFFF", backgroundImageAlpha = 0.5f,
            swipeLine = "not a colour", predictionBarBackground = "#FF0000", predictionPressedBackground = "#00FF00"
        ).toKeyboardTheme()
        assertEquals(Color.BLACK, theme.keyLetters)
        assertEquals(0.5f, theme.imageAlpha)
        assertEquals(Color.WHITE, theme.swipeLine)
        assertEquals(Color.RED, theme.predictionBarBackground)
        assertEquals(Color.GREEN, theme.predictionPressedBackground)
        assertNull(theme.predictionAutocorrectBackground)
    }
}
