package app.emoji.picker

import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.inject.AppComponent
import app.panel.PanelListener
import app.share.MediaShareManager
import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.expression.handlers.emoji.EmojiCompatHelper
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.PanelHelper
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.R
import com.wellaro.infra.utils.DefaultTimeProvider
import expression.ExpressionPanelManager
import javax.inject.Provider
import keyboard.input.KeyboardSessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import panels.PanelRegistry
import theme.ThemeManager

/** The emoji panel: a tap on an emoji reaches the keyboard as the emoji to commit. */
@RunWith(RobolectricTestRunner::class)
class EmojiPanelTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val picked = mutableListOf<String>()
    private var closed = 0

    private val keyboard = object : PanelListener {
        override fun onShowStart() {}
        override fun onHideStart() {}
        override fun onBackspaceRepeat(repeats: Float) {}
        override fun close() { closed++ }
        override fun onBackspaceFinished() {}
        override fun onEmojiSelected(emoji: String, s: String?, isPrediction: Boolean) {
            picked += emoji
        }
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    @Test
    fun tappingAnEmojiSendsItToTheKeyboard() {
        val themeManager = ThemeManager(app, component.themeCacheProvider.get(), Provider { null })
        val emojiManager = EmojiManager(
            app, component.imeStateOwnerProvider.get(), EmojiCompatHelper(), themeManager,
            component.lorneLioDataStoreProvider.get(), component.lorneLioStrategyProvider.get()
        )
        val controller = EmojiPanelController(emojiManager)
        val share = MediaShareManager(app, EventBus(), Provider<KeyboardSessionManager> { error("no keyboard session") },
            component.gnarApiTrackerProvider.get(), DefaultTimeProvider())
        val manager = ExpressionPanelManager(themeManager, PanelRegistry(controller), share, PanelHelper, component.gnarApiTrackerProvider.get())
        manager.listener = keyboard
        controller.configure(KeyboardConfiguration(), manager.panelListener)

        val container = FrameLayout(app)
        controller.show(container)
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        container.layout(0, 0, 1080, 900)

        // Recents is empty at first: the smileys are the second icon of the navigation bar.
        val picker = emojiManager.panel
        val item = app.resources.getDimension(R.dimen.emoji_navigation_item_size)
        val smileys = (picker.width - 10 * item) / 2 + 1.5f * item
        picker.onNavigationPointerDown(PointF(smileys, picker.height - 5f))
        touch(picker, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(picker, MotionEvent.ACTION_UP, 10f, 10f)
        assertEquals(listOf("😀"), picked)

        // The same emoji again, now from the recents tab: it is still sent.
        picker.onNavigationPointerDown(PointF((picker.width - 10 * item) / 2 + 0.5f * item, picker.height - 5f))
        touch(picker, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(picker, MotionEvent.ACTION_UP, 10f, 10f)
        assertEquals(listOf("😀", "😀"), picked)

        // Closing the panel hands control back to the keyboard.
        manager.panelListener.onClose()
        assertEquals(1, closed)
    }
}
