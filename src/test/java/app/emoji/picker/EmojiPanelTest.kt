package app.emoji.picker

import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import app.panel.PanelTab
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.startKeyboardOnEditor
import keyboard.input.KeyboardSessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The emoji panel of the running keyboard: a tap on an emoji is committed to the editor. */
@RunWith(RobolectricTestRunner::class)
class EmojiPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = EditText(app)

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    private val keyboard get() = KeyboardSessionManager.instance!!.keyboardController.keyboardManager
    private val emojiTab get() = keyboard.expressionManager.handlerRegistry.handlers.single { it.type() == PanelTab.Emoji }

    /** Starts the keyboard on the editor and shows the expression panel's emoji tab, as the keyboard set it up, in a frame. */
    private fun showEmojiTab() = FrameLayout(app).also { container ->
        startKeyboardOnEditor(app, editor)
        emojiTab.show(container)
    }

    @Test
    fun tappingAnEmojiCommitsItToTheEditor() {
        val container = showEmojiTab()
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        container.layout(0, 0, 1080, 900)

        // Recents is empty at first: the smileys are the second icon of the navigation bar.
        val picker = keyboard.emojiManager.panel
        val item = app.resources.getDimension(R.dimen.emoji_navigation_item_size)
        picker.onNavigationPointerDown(PointF((picker.width - 10 * item) / 2 + 1.5f * item, picker.height - 5f))
        touch(picker, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(picker, MotionEvent.ACTION_UP, 10f, 10f)
        assertEquals("😀", editor.text.toString())

        // The same emoji again, now from the recents tab: it is committed again.
        picker.onNavigationPointerDown(PointF((picker.width - 10 * item) / 2 + 0.5f * item, picker.height - 5f))
        touch(picker, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(picker, MotionEvent.ACTION_UP, 10f, 10f)
        assertEquals("😀😀", editor.text.toString())
    }

    @Test
    fun reopeningThePanelAfterASearchShowsTheEmojiAgain() {
        val container = showEmojiTab()
        keyboard.emojiManager.binding!!.searchLabel.binding.labelContainer.performClick()

        // The panel opens again while the search was left open: it shows the picker, not nothing.
        emojiTab.show(container)
        assertEquals(View.VISIBLE, keyboard.emojiManager.binding!!.frameLayout.visibility)
    }
}
