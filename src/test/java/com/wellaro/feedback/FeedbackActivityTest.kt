package com.wellaro.feedback

import android.app.Activity
import android.widget.EditText
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.WellaroSettingsMenuActivity
import com.wellaro.gnarclient.GnarClientImpl
import com.wellaro.host.untilOnMainLooper
import com.wellaro.stubs.tracking.TrackingServer
import com.wellaro.tracking.Tracker
import javax.net.ssl.HttpsURLConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The older generation's feedback screen as the legacy settings menu opens it: the typed text is sent as a tracking event. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TrackingServer(tls = true)
    private val defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    @After
    fun tearDown() {
        server.close()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory)
    }

    @Test
    fun theTypedFeedbackIsSentAndTheScreenCloses() {
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSocketFactory)
        Tracker.Instance.getInstance(app).setTestgnarClient(GnarClientImpl(server.baseUrl, "androidApp", "1.9.20.3", "AND-container", app))
        val menu = Robolectric.buildActivity(WellaroSettingsMenuActivity::class.java).setup().get()
        menu.findViewById<android.view.View>(R.id.feedback).performClick()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()

        feedback.findViewById<EditText>(R.id.feedback_edittext).setText("More themes, please")
        feedback.onOptionsItemSelected(RoboMenuItem(R.id.send_feedback).apply { title = feedback.getString(R.string.send) })

        assertTrue(feedback.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).resultCode)
        untilOnMainLooper { server.gnarEvents.any { it.get("eventName").asString == "androidApp/companion/feedback-send" } }
        assertEquals("More themes, please",
            server.gnarEvents.first { it.get("eventName").asString == "androidApp/companion/feedback-send" }.get("message").asString)
    }
}
