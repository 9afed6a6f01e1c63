package com.wellaro.widget.ui

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import appdata.AppDataStore
import com.wellaro.tracking.TrackingWorkTest
import com.wellaro.tracking.sumologic.SumoLogicEnqueueWithDbq
import com.wellaro.widget.ui.feedback.viewmodel.FeedbackViewModel
import com.wellaro.widget.ui.settings.UnifiedMainCompanionActivity
import feedbackstate.SentEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The assistant's feedback sheet, opened from the companion screen for a crash (its flow in the
 * screen's extras): the user's rating and message go through the SumoLogic queue, with the stored
 * crash description, as in-app feedback, to the log collector; the queue is then empty.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackSheetTest : TrackingWorkTest() {
    @Test
    fun crashFeedbackReachesSumoLogicWithTheCrashDescriptionAndLeavesTheQueue() {
        runBlocking { component.appDataStoreProvider.get().update(AppDataStore.CRASH_DESCRIPTION, "closed on start") }
        val intent = Intent(app, UnifiedMainCompanionActivity::class.java).putExtra("feedback_flow", 2)
        val companion = Robolectric.buildActivity(UnifiedMainCompanionActivity::class.java, intent).setup().get()
        val sheet = ViewModelProvider(companion)[FeedbackViewModel::class.java]

        sheet.onRatingChanged(2)
        sheet.onMessageChanged("app froze")
        sheet.onSend(withRateUs = false)

        assertEquals(SentEvent(false), sheet.eventFlow.value)
        runWork("dbq_" + SumoLogicEnqueueWithDbq.QUEUE) { server.logs.isNotEmpty() }
        val log = server.logs.single().get("message").asString
        assertTrue(log, log.startsWith("Feedback: app froze\nclosed on start") && "FEEDBACK_IN_APP" in log && "rating=2" in log)
        assertEquals(0, component.dbqClientProvider.get().count(SumoLogicEnqueueWithDbq.QUEUE))
    }
}
