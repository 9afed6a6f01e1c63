package co.quavinia.fleksy.core.bus.text

import android.os.Looper
import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import com.wellaro.infra.coroutines.DefaultDispatcherProvider
import com.wellaro.infra.lifecycle.ImeEvent
import com.wellaro.infra.lifecycle.ImeStateOwner
import com.wellaro.infra.utils.DefaultSdkTimeProvider
import keyboard.input.SwipeTypingMonitor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Typing state from the keyboard's event bus while the keyboard is created. */
@RunWith(RobolectricTestRunner::class)
class TypingMonitorTest {
    private val imeState = ImeStateOwner(DefaultDispatcherProvider())
    private val eventBus = EventBus()
    private val swipe = SwipeTypingMonitor()
    private val monitor = TypingMonitor(imeState, eventBus, DefaultSdkTimeProvider(), swipe)

    @Test
    fun keyInputCountsAsTypingOnlyAfterTheKeyboardIsCreatedAndCursorMovesDoNot() {
        eventBus.monitor.publish(MonitorEvent.Input("a", 97))
        assertFalse(monitor.isTyping())

        imeState.notify(ImeEvent.CreateKeyboard)
        shadowOf(Looper.getMainLooper()).idle()
        eventBus.monitor.publish(MonitorEvent.CursorPositionChanged(1, 1))
        assertFalse(monitor.isTyping())
        eventBus.monitor.publish(MonitorEvent.Input("a", 97))
        assertTrue(monitor.isTyping())
        assertFalse(monitor.isTyping(withinLastMillis = -1))

        swipe.swiping = true
        assertTrue(monitor.isTyping(withinLastMillis = -1))
    }
}
