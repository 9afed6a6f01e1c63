package app.hover

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import co.quavinia.fleksy.core.keyboard.HoverStyle
import co.quavinia.fleksy.core.themes.SystemThemes
import co.quavinia.fleksy.core.ui.KeyboardFontManager
import com.wellaro.sdk.core.utils.WellaroResourceProvider
import lg.KeyboardTypefaceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The hover key bubble and the hold panel of accents, as the keyboard's hover style draws them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HoverKeyRendererTest {
    private val context = RuntimeEnvironment.getApplication()
    private val drawn = mutableListOf<String>()
    private val recorder = object : HoverStyle.Custom.Listener {
        override fun redraw() {}
        override fun findKeyById(id: Int): HoverStyle.Custom.Key? = null
        override fun drawText(canvas: Canvas, x: Float, y: Float, label: String, letterColor: Int?) {
            drawn += label
        }
        override fun drawIcon(canvas: Canvas, x: Float, y: Float, label: String, letterColor: Int?) {}
    }
    private val key = HoverStyle.Custom.Key(
        x = 100f, y = 300f, width = 100f, height = 150f, label = "e", hint = "",
        labels = listOf("é", "è", "ê"), isButton = false, isMagicButton = false,
        typeId = 0, keyboardId = 0, id = 7
    )

    private fun renderer() = HoverKeyRenderer(
        WellaroResourceProvider(context),
        KeyboardTypefaceProvider(KeyboardFontManager(context.assets))
    ).apply {
        drawEnabled = true
        prepareInternal(recorder, RectF(0f, 0f, 1080f, 600f), SystemThemes.darkTheme, null)
    }

    @Test
    fun pressedKeyGrowsABubbleInTheThemesColour() {
        val renderer = renderer()
        renderer.onHoverDownInternal(key)
        assertTrue(renderer.isAnimating(key))
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        val bitmap = Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)
        renderer.onDraw(Canvas(bitmap))
        // The bubble stands over the key: above its top edge, centred on it.
        val bubble = bitmap.getPixel(150, 250)
        assertNotEquals(Color.TRANSPARENT, bubble)
        assertEquals(context.getColor(com.wellaro.android.keyboard.R.color.hover_key_background_dark) or 0xFF000000.toInt(), bubble)
        // Far from the key nothing is drawn.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(900, 100))
    }

    @Test
    fun holdingAKeyOffersItsAccentsAndReleasePicksOne() {
        val renderer = renderer()
        renderer.onHoldDownInternal(key, PointF(150f, 300f))
        renderer.onDraw(Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)))
        assertEquals(key.labels, drawn)

        val picked = renderer.onHoldRelease()
        assertTrue(picked in key.labels)
        renderer.onHoldUpInternal()
        assertFalse(renderer.isHold())
    }
}
