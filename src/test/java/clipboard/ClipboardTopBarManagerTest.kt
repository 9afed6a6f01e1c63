package clipboard

import android.content.ClipData
import android.os.Looper
import app.actions.PredictionActionListener
import app.inject.AppComponent
import co.quavinia.fleksy.core.api.PressPosition
import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.text.CurrentTextMonitor
import co.quavinia.fleksy.core.bus.text.TypingMonitor
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import com.wellaro.WellaroApp
import com.wellaro.infra.lifecycle.ImeEvent
import com.wellaro.infra.utils.DefaultSdkTimeProvider
import keyboard.input.SwipeTypingMonitor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The top bar's clipboard suggestion: a fresh copy is offered once; tapping it commits the text. */
@RunWith(RobolectricTestRunner::class)
class ClipboardTopBarManagerTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val imeState = component.imeStateOwnerProvider.get()
    private val committed = mutableListOf<String>()
    private val listener = object : PredictionActionListener {
        override fun onCommitText(text: String) { committed += text }
        override fun emojiClickedWithPosition(emoji: PredictionModel.Emoji, pressPosition: PressPosition) = Unit
        override fun wordClickedWithPosition(nextWord: PredictionModel.Word, pressPosition: PressPosition) = Unit
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun copy(handler: ClipboardClickHandler, text: String) {
        handler.systemClipboard!!.setPrimaryClip(ClipData.newPlainText("copied", text))
        handler.onPrimaryClipChanged()
    }

    @Test
    fun aFreshCopyIsOfferedAndTappingItCommitsTheTextOnce() {
        val store = component.clipboardDataStoreProvider.get()
        runBlocking { store.updateEnableWellaroClipboard(true) }
        val handler = ClipboardClickHandler(imeState, app, component.dispatcherProvider.get(), store)
        val eventBus = EventBus()
        val manager = ClipboardTopBarManager(
            CurrentTextMonitor(eventBus),
            TypingMonitor(imeState, eventBus, DefaultSdkTimeProvider(), SwipeTypingMonitor()),
            handler, component.gnarApiTrackerProvider.get(), listener, eventBus, component.dispatcherProvider.get()
        )
        imeState.notify(ImeEvent.CreateKeyboard)
        waitFor { handler.systemClipboard != null }

        copy(handler, "see you at 10")
        val status = handler.state.value as ClipboardStatus.Suggestion
        assertEquals("see you at 10", status.clipboardSuggestion)
        runBlocking { ClipboardStatusCollector(manager).collect(status) }
        assertTrue(manager.topBarState.value is TopBarState.ShowClip)

        manager.onClick()
        assertEquals(listOf("see you at 10"), committed)
        assertEquals(TopBarState.Hidden, manager.topBarState.value)
        // The used clip is not offered again; a new copy is.
        copy(handler, "see you at 10")
        assertTrue(handler.state.value is ClipboardStatus.DismissedSuggestion)
        copy(handler, "see you at 11")
        assertEquals("see you at 11", (handler.state.value as ClipboardStatus.Suggestion).clipboardSuggestion)
    }

    @Test
    fun turningTheFeatureOffDropsTheClipboard() {
        val store = component.clipboardDataStoreProvider.get()
        runBlocking { store.updateEnableWellaroClipboard(true) }
        val handler = ClipboardClickHandler(imeState, app, component.dispatcherProvider.get(), store)
        imeState.notify(ImeEvent.CreateKeyboard)
        waitFor { handler.systemClipboard != null }
        copy(handler, "draft")

        runBlocking { store.updateEnableWellaroClipboard(false) }
        waitFor { handler.systemClipboard == null }
        assertEquals(ClipboardStatus.NoClipboard, handler.state.value)
    }
}
