package app.keyboard

import android.os.Looper
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.infra.lifecycle.ImeEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The keyboard's session launcher, with the IME state and dispatchers of the application's graph. */
@RunWith(RobolectricTestRunner::class)
class WellaroSessionLauncherTest {
    private val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
    private val imeState = component.imeStateOwnerProvider.get()
    private val launcher = WellaroSessionLauncher(imeState, component.dispatcherProvider.get())
    private val calls = mutableListOf<String>()

    /** Lets the launched jobs, which hop to the main thread, run to their end. */
    private fun idle() = repeat(25) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startsOnceStopsOnceAndStartsAgainAfterTheStop() {
        imeState.notify(ImeEvent.CreateKeyboard)
        launcher.terminateWellaroSession { calls += "stop before any start" }
        launcher.launchWellaroSession { calls += "start" }
        launcher.launchWellaroSession { calls += "second start" }
        idle()
        launcher.terminateWellaroSession { calls += "stop" }
        launcher.terminateWellaroSession { calls += "second stop" }
        idle()
        launcher.launchWellaroSession { calls += "restart" }
        idle()
        assertEquals(listOf("start", "stop", "restart"), calls)
    }
}
