package com.wellaro.host

import android.os.Looper
import app.inject.AppComponent
import com.wellaro.WellaroApp
import navigation.UpdateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * On a new install the splash waits for the experiments fetch before it lets the app go on, but
 * only for 3 s: a fetch that never completes does not hold the app on the splash screen.
 */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {

    @Test
    fun aNewInstallWaitsForTheExperimentsAtMostThreeSeconds() {
        val graph = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
        // Built with the application component's bindings, as the view model component builds it.
        val viewModel = SplashViewModel(
            AppComponent.provideImeUtils(graph), graph.gnarApiTrackerProvider.get(), graph.authManagerProvider.get(),
            graph.networkSentinelProvider.get(), graph.velledexManagerProvider.get(),
        )
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotEquals(UpdateType.PlaystoreApp, viewModel.setupFlow.value)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(UpdateType.PlaystoreApp, viewModel.setupFlow.value)
    }
}
