package app.inappupdate

import android.os.Looper
import app.util.UtilHelper
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.wellaro.infra.coroutines.DefaultDispatcherProvider
import com.wellaro.infra.lifecycle.ImeEvent
import com.wellaro.infra.lifecycle.ImeStateOwner
import com.wellaro.tracking.sumologic.NoOpSumoLogicTracker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InAppUpdateManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val store = FakeAppUpdateManager(context)
    private val imeState = ImeStateOwner(DefaultDispatcherProvider())
    private val manager = InAppUpdateManager(imeState, store, NoOpSumoLogicTracker(), UtilHelper(), context)

    private fun resumeAndStartSession() {
        manager.onResume()
        shadowOf(Looper.getMainLooper()).idle()
        imeState.notify(ImeEvent.CreateKeyboard)
        imeState.notify(ImeEvent.DisplayKeyboard)
        imeState.notify(ImeEvent.StartWellaroSession)
    }

    @Test
    fun priorityFourFlexibleUpdateIsRequestedOnceTheSessionStarts() = runBlocking {
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        store.setUpdatePriority(4)
        resumeAndStartSession()
        val event = withTimeout(5_000) { manager.updateEventState.first() }
        assertEquals(CodeGroup.FourGroup, (event as UpdateEvent.RequestUpdate).updateType)
    }

    @Test
    fun lowPriorityFlexibleUpdateAsksForNothing() = runBlocking {
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        store.setUpdatePriority(1)
        resumeAndStartSession()
        assertNull(withTimeoutOrNull(500) { manager.updateEventState.first() })
    }
}
