package com.wellaro.android.keyboard.toppanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.RichInputConnectionHelper
import com.wellaro.android.keyboard.SuggestedWords
import com.wellaro.android.keyboard.SuggestedWords.SuggestedWordInfo
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.android.keyboard.toppanel.suggestions.WellaroSuggestionsStripView
import com.wellaro.host.untilOnMainLooper
import com.wellaro.icore.Alert
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The older top panel on the running keyboard: given a SuggestedWords, its strip shows the words;
 * given an alert in the keyboard's alerts model, the alert layer shows a card.
 */
@RunWith(RobolectricTestRunner::class)
class TopPanelManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theStripShowsTheSuggestedWordsAndACardTheAlert() {
        val ime = startKeyboardOnEditor(app, EditText(app))
        // The older keyboard's input view: the strip, the prompt stubs and the G-logo's views.
        val frame = FrameLayout(ime).apply {
            addView(WellaroSuggestionsStripView(ime).apply { id = R.id.suggestion_strip_view })
            addView(ViewStub(ime).apply { id = R.id.show_rating_stub })
            addView(ViewStub(ime, R.layout.activity_get_started_wellaro_logo).apply { id = R.id.show_prompt_stub })
            LayoutInflater.from(ime).inflate(R.layout.layout_wellaro_logo, this)
            addView(ImageView(ime).apply { id = R.id.offline_badge })
            addView(FrameLayout(ime).apply { id = R.id.pulsating_wellaro_logo_container })
        }
        val listener = object : TopPanelListener {
            override fun wellaroLogoTapped(isToneTapped: Boolean) {}
            override fun onApplyAlert(alert: Alert) {}
            override fun onLongClickedAlert(alert: Alert) {}
            override fun pickSuggestionManually(suggestionInfo: SuggestedWordInfo) {}
            override fun retryDownloadComplete() {}
            override fun swipeToIgnoreAlert(alert: Alert) {}
        }
        val manager = TopPanelManager.instance
        manager.onCreateInputView(frame, listener, RichInputConnectionHelper(ime, ime), ime.mAlertsModel, ime.mHandler)
        manager.addOnAlertsDataChangeListener(ime.mAlertsModel)
        val strip = manager.suggestionStrip!!

        val words = arrayListOf("grammar", "glamour").map { SuggestedWordInfo(it, "", null, 1, 0, null, -1, -1) }
        val suggested = SuggestedWords(ArrayList(words), null, null, false, false, false, 0, 1)
        suggested.timeStamp = System.currentTimeMillis()
        strip.onNextSuggestedWords(suggested)
        untilOnMainLooper { texts(strip).containsAll(listOf("grammar", "glamour")) }

        val alert = Alert(true, false, 6, 6, 9, 9, "the", "teh").apply { setPnameForTestOnly("Spelling/Unknown/General") }
        ime.mAlertsModel.addAlert(alert, false, false, false)
        val cards = strip.getChildAt(2) as ViewGroup
        untilOnMainLooper {
            cards.visibility == View.VISIBLE && (0 until cards.childCount).map { cards.getChildAt(it) }
                .any { it is CardView && it.visibility == View.VISIBLE }
        }
    }

    @Test
    fun aCommitReplacingTextAroundAnAlertRemovesTheAlert() {
        val ime = startKeyboardOnEditor(app, EditText(app).apply { setText("I saw teh cat") })
        ime.mAlertsModel.addAlert(Alert(true, false, 6, 6, 9, 9, "the", "teh"), false, false, false)
        // A wider alert's replacement for "saw teh cat" (2..13) takes the text under "teh" (6..9) with it.
        RichInputConnectionHelper(ime, ime).commitText("saw the cat", Alert(true, false, 2, 2, 13, 13, "saw the cat", "saw teh cat"), 1)
        assertEquals(0, ime.mAlertsModel.numFreeAlerts)
    }
}
