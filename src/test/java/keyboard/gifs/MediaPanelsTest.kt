package keyboard.gifs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.panel.Panel
import app.panel.PanelTab
import app.product.ProductConfig
import co.quavinia.fleksy.core.expression.base.BaseSearchBarView
import co.quavinia.fleksy.core.expression.base.BaseSearchLabelView
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.host.untilOnMainLooper
import com.wellaro.stubs.media.MediaServer
import keyboard.input.KeyboardSessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/** The GIF, sticker and clip tabs of the running keyboard's expression panel, against the media server's replacement. */
@RunWith(RobolectricTestRunner::class)
class MediaPanelsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = EditText(app)
    private val server = MediaServer()

    @Before
    fun useTestServer() {
        GifsService.testBaseUrl = server.baseUrl
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        // The editor is the keyboard's current connection too, as the system binds it; the panel's search takes the temporary one.
        ReflectionHelpers.setField(startKeyboardOnEditor(app, editor), "mStartedInputConnection", editor.onCreateInputConnection(EditorInfo()))
    }

    @After
    fun stop() {
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
        server.close()
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    private inline fun <reified T : View> View.find(): List<T> = all().filterIsInstance<T>()

    /** Shows [tab] as the keyboard set it up, laid out in a frame. */
    private fun open(tab: PanelTab): FrameLayout {
        val keyboard = KeyboardSessionManager.instance!!.keyboardController.keyboardManager
        val panel: Panel = keyboard.expressionManager.handlerRegistry.handlers.single { it.type() == tab }
        return FrameLayout(app).also { frame ->
            Robolectric.setupActivity(Activity::class.java).setContentView(frame)
            panel.show(frame)
        }
    }

    private fun FrameLayout.grid() = find<RecyclerView>().single { it.layoutManager is GridLayoutManager }

    /** The result views the grid's adapter binds, in order. */
    private fun FrameLayout.results(): List<View> = grid().let { grid ->
        val adapter = grid.adapter!!
        (0 until adapter.itemCount).map { adapter.createViewHolder(grid, 0).also { holder -> adapter.bindViewHolder(holder, it) }.itemView }
    }

    private fun FrameLayout.shown(): List<CharSequence?> = results().map { it.contentDescription }

    @Test
    fun eachMediaTabShowsTheTrendingPage() {
        for (tab in listOf(PanelTab.Gifs, PanelTab.Stickers, PanelTab.Videos)) {
            val frame = open(tab)
            untilOnMainLooper { frame.grid().adapter!!.itemCount >= 4 }
            assertEquals("$tab", "Cat waving hello", frame.shown().first())
        }
    }

    @Test
    fun aQueryTypedIntoTheSearchShowsItsMatchesAndBackReturnsToTrending() {
        val frame = open(PanelTab.Gifs)
        untilOnMainLooper { frame.grid().adapter!!.itemCount == 5 }
        val bar = frame.find<BaseSearchBarView>().single()
        val status = frame.find<TextView>().single { it.text == app.getString(com.wellaro.android.keyboard.R.string.media_search_empty) }

        // The label opens the bar and the keyboard types into its field.
        frame.find<BaseSearchLabelView>().single().performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, bar.visibility)
        "happy".forEach { KeyboardHelper.sendCharacter(it.toString()) }
        assertEquals("happy", bar.binding.searchInput.text.toString().trim())
        bar.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        untilOnMainLooper { frame.shown() == listOf("Happy dog", "Party time") }
        assertEquals(listOf("Happy dog", "Party time"), frame.shown())

        bar.binding.searchInput.setText("zzz")
        bar.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        untilOnMainLooper { frame.grid().adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, status.visibility)

        // Back closes the bar and shows the trending page again.
        bar.binding.icon.performClick()
        untilOnMainLooper { frame.grid().adapter!!.itemCount == 5 }
        assertEquals(View.GONE, bar.visibility)
        assertEquals(View.GONE, status.visibility)
    }

    @Test
    fun aTappedGifReachesTheEditor() {
        val frame = open(PanelTab.Gifs)
        untilOnMainLooper { frame.grid().adapter!!.itemCount == 5 }
        frame.results().first().performClick()
        // The editor takes no GIF content, so the GIF's address is typed.
        untilOnMainLooper { editor.text.isNotEmpty() }
        assertTrue(editor.text.toString(), editor.text.toString().startsWith(server.baseUrl + "media/cat-wave.gif"))
    }
}
