package prompt.rate

import app.inject.AppComponent
import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.text.TypingMonitor
import com.wellaro.WellaroApp
import com.wellaro.infra.lifecycle.ImeEvent
import com.wellaro.infra.lifecycle.ImeStateOwner
import com.wellaro.infra.utils.DefaultSdkTimeProvider
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.sdk.WellaroAlertStrategy
import keyboard.input.SwipeTypingMonitor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import promptprefs.PromptPreferences
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** The rate prompt's counters follow the keyboard's sessions: loaded on start, saved on stop. */
@RunWith(RobolectricTestRunner::class)
class RateAppPromptDisplayUseCaseTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val graph = app.generatedComponent() as AppComponent
    private val now = TimeUnit.DAYS.toMillis(100)
    private val clock = object : DefaultTimeProvider() {
        override fun currentTimeMillis() = now
    }
    private val imeState = ImeStateOwner(graph.dispatcherProvider.get())
    private val store = graph.rateAppDataStoreProvider.get()

    /** The use case never calls the alert strategy on this path. */
    private val unusedAlerts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WellaroAlertStrategy::class.java)) { _, _, _ ->
        throw AssertionError("not used")
    } as WellaroAlertStrategy

    private val useCase = RateAppPromptDisplayUseCase(
        graph.dispatcherProvider.get(), clock, unusedAlerts,
        TypingMonitor(imeState, EventBus(), DefaultSdkTimeProvider(), SwipeTypingMonitor()),
        store, imeState, PromptPreferences(app), graph.preferenceRepositoryProvider.get(),
    )

    private suspend fun <T> eventually(read: suspend () -> T, expected: T) = withTimeout(20_000) {
        // The use case's work runs on the main looper, which this blocked test thread drives.
        while (read() != expected) { shadowOf(Looper.getMainLooper()).idle(); delay(20) }
    }

    @Test
    fun theFirstSessionStoresTheFirstUseTimeAndStoppingSavesAndClearsTheCounters() = runBlocking {
        imeState.notify(ImeEvent.CreateKeyboard)
        imeState.notify(ImeEvent.DisplayKeyboard)
        imeState.notify(ImeEvent.StartWellaroSession)
        eventually({ store.get(RateAppDataStore.firstUseTimeKey).first() }, now)
        assertEquals(0L, useCase.daysSinceFirstUse)

        useCase.sessionCount = 3
        useCase.typingCount = 1
        imeState.notify(ImeEvent.StopWellaroSession)
        eventually({ store.get(RateAppDataStore.lifetimeAlertsAppliedKey).first() }, 3)
        eventually({ store.get(RateAppDataStore.ignoredCountKey).first() }, 1)
        eventually({ useCase.sessionCount }, 0)
    }
}
