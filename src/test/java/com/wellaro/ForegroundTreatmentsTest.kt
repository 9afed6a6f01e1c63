package com.wellaro

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import com.wellaro.auth.AuthData
import com.wellaro.host.untilOnMainLooper
import com.wellaro.tracking.TrackingWorkTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The experiments see the app come back to the foreground (the process lifecycle) and fetch. */
@RunWith(RobolectricTestRunner::class)
class ForegroundTreatmentsTest : TrackingWorkTest() {
    private fun fetches() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("FetchWorker").get()

    @Test
    fun aReturnToTheForegroundFetchesTheTreatments() {
        component.velledexManagerProvider.get().isTest = false
        // Nothing fetched yet.
        runBlocking { component.velledexDataProvider.get().reset("user") }
        component.tokenRepository.get().storeAuthData(AuthData("grauth", "csrf", "tdi"))
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(fetches().isEmpty())

        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        untilOnMainLooper { fetches().isNotEmpty() }
    }
}
