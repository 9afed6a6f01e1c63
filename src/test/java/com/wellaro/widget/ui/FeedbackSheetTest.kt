package com.wellaro.widget.ui

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.inject.AppComponent
import appdata.AppDataStore
import com.wellaro.WellaroApp
import com.wellaro.host.untilOnMainLooper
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
import org.robolectric.RuntimeEnvironment

/**
 * The assistant's feedback sheet, opened from the companion screen for a crash (its flow in the
 * screen's extras): the user's rating and message go to the SumoLogic queue with the stored crash
 * description, as in-app feedback.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackSheetTest {
    @Test
    fun crashFeedbackIsQueuedForSumoLogicWithTheCrashDescription() {
        val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
        runBlocking { component.appDataStoreProvider.get().update(AppDataStore.CRASH_DESCRIPTION, "closed on start") }
        val intent = Intent(RuntimeEnvironment.getApplication(), UnifiedMainCompanionActivity::class.java).putExtra("feedback_flow", 2)
        val companion = Robolectric.buildActivity(UnifiedMainCompanionActivity::class.java, intent).setup().get()
        val sheet = ViewModelProvider(companion)[FeedbackViewModel::class.java]

        sheet.onRatingChanged(2)
        sheet.onMessageChanged("app froze")
        sheet.onSend(withRateUs = false)

        assertEquals(SentEvent(false), sheet.eventFlow.value)
        val queue = component.dbqClientProvider.get()
        untilOnMainLooper { queue.count(SumoLogicEnqueueWithDbq.QUEUE) == 1 }
        val log = String(queue.fetch(SumoLogicEnqueueWithDbq.QUEUE, SumoLogicEnqueueWithDbq.TYPE, 1).single().data)
        assertTrue(log, "Feedback: app froze\\nclosed on start" in log && "FEEDBACK_IN_APP" in log && "rating=2" in log)
    }
}
