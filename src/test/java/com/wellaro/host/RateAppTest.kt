package com.wellaro.host

import app.rate.FeedbackClickedCollector
import app.rate.RateAppDirection
import app.rate.RateUsClickedCollector
import app.rate.SupportClickedCollector
import com.wellaro.host.rate.RateAppViewModel
import host.support.AppContextHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RateAppTest {
    private val tracker = RecordingGnarTracker()
    private val model = RateAppViewModel(tracker, AppContextHolder(RuntimeEnvironment.getApplication()))

    private fun next(click: suspend () -> Unit): Any = runBlocking {
        val direction = async { model.events.first() }
        yield()
        click()
        direction.await()
    }

    @Test
    fun rateUsOpensThisBuildsStoreListingAndTracksTheClick() {
        val direction = next { RateUsClickedCollector(model).emit(Unit) }

        assertEquals(
            RateAppDirection.BrowserDirection("https://play.google.com/store/apps/details?id=com.wellaro.android.keyboard"),
            direction,
        )
        assertEquals(
            listOf("androidApp/companion/rateUs-page-show", "androidApp/companion/rateOnAppStore-button-click"),
            tracker.names,
        )
    }

    @Test
    fun supportOpensTheFixedSupportPageAndFeedbackClosesTheScreen() {
        val support = next { SupportClickedCollector(model).emit(Unit) } as RateAppDirection.BrowserDirection
        val feedback = next { FeedbackClickedCollector(model).emit(Unit) }

        assertEquals(true, support.url.startsWith("https://support.example/"))
        assertEquals(RateAppDirection.CloseDirection, feedback)
    }
}
