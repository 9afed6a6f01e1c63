package com.wellaro.host

import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.host.feedback.FeedbackViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
    private val tracker = RecordingGnarTracker()
    private val model = FeedbackViewModel(
        tracker,
        component.debugDataStoreProvider.get(),
        component.lorneLioDataStoreProvider.get(),
        component.clipboardDataStoreProvider.get(),
    )

    @Test
    fun sendingFeedbackTracksTheMessageAndReportsItSent() = runBlocking {
        val sent = async { model.eventFlow.first() }
        yield()
        model.sendFeedback("the keyboard is great")

        assertEquals(true, sent.await())
        assertEquals(listOf("androidApp/companion/feedback-page-show", "androidApp/companion/feedback-send"), tracker.names)
    }

    @Test
    fun aBlankMessageIsNotSentAndTheDebugSwitchesStayHiddenOutsideDebugBuilds() = runBlocking {
        val sent = async { model.eventFlow.first() }
        yield()
        model.sendFeedback("   ")

        assertEquals(false, sent.await())
        assertEquals(listOf("androidApp/companion/feedback-page-show"), tracker.names)
        assertFalse(model.isDebugMode().first())
    }
}
