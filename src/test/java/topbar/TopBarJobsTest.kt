package topbar

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.glogo.SuggestionReceivedHandler
import app.prompt.PromptState
import app.prompt.PromptType
import app.prompt.PromptView
import app.revision2.ZalbeFenView
import app.suggestions.SuggestState
import app.tone.ToneEmotionViewHolder
import app.zalbefen.RevisionCardHolder
import app.zalbefen.ToneCardHolder
import co.quavinia.fleksy.core.dictionary.CompositionState
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.host.rate.RateAppActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.sdk.WellaroEdit
import com.wellaro.sdk.WellaroHighlight
import com.wellaro.sdk.WellaroReplacement
import com.wellaro.sdk.WellaroSuggestion
import com.wellaro.sdk.WellaroSuggestions
import com.wellaro.sdk.core.alerts.AlertEvent
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.icore.AlertOutcome
import com.wellaro.sdk.core.tone.models.Emotion
import com.squareup.picasso.PicassoProvider
import com.wellaro.service.topbar.glogo.GLogoBadgeView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import spell.SpellReplacement
import synonyms.SynonymCandidates
import zalbefen.ZalbeFenData

/**
 * The top bar's jobs in the running keyboard, on the managers its component builds: alert cards,
 * G-logo badges, the revision panel with its alert and tone cards, prompts and synonyms.
 */
@RunWith(RobolectricTestRunner::class)
class TopBarJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = EditText(app).apply { setText("I saw teh cat") }
    private val presenter = startKeyboardOnEditor(app, editor).delegate.topBarManager
    private val edit = WellaroEdit("teh", "the", 6, 9)

    private fun suggestion(id: Int, premium: Boolean = false) = WellaroSuggestion(
        "s", id, 0, "Spelling", WellaroHighlight(6, 9, "teh"), "", true, premium, false, false,
        AlertOutcome.CORRECTNESS, "correctness", null, listOf(WellaroReplacement(id, 0, listOf(edit), null, "teh")),
    )

    private fun settle() = ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)

    private fun <T : RecyclerView.ViewHolder> RecyclerView.holder(position: Int): T {
        untilOnMainLooper {
            scrollToPosition(position)
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 800)
            findViewHolderForAdapterPosition(position) != null
        }
        @Suppress("UNCHECKED_CAST")
        return findViewHolderForAdapterPosition(position) as T
    }

    /** The revision panel's cards as the session's suggestions and tone make them: the alert on "teh", then a tone of [emotions]. */
    private fun ZalbeFenView.showAlertAndToneCards(emotions: List<Emotion>) {
        showSuggestions(listOf(
            ZalbeFenData.AlertData(1, WellaroHighlight(6, 9, "teh"), listOf(edit), "the", false, "Spelling", AlertOutcome.CORRECTNESS, "correctness", false),
            ZalbeFenData.ToneData(false, CapiEvent.ToneDetected(false, "c1", emotions)),
        ))
        // The tone card's emoji loader (Picasso) takes its context from its provider in the manifest,
        // which Robolectric does not create by itself.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @Test
    fun anAlertCardAppliesItsEditOnTapAndALongTapOpensItsOptions() {
        with(presenter.alertsManager) {
            suggestions = WellaroSuggestions(listOf(suggestion(1)))
            lastAlertEvent = AlertEvent.Added(1)
            refreshInlineAlerts()
        }
        settle()
        val alerts = presenter.topBarView.binding.alerts
        assertTrue(presenter.stateManager.currentState() is SuggestState.PredictionsAlert)
        assertEquals(View.VISIBLE, alerts.visibility)

        // A long tap shows the card's options over the keyboard; "ignore" closes them.
        val overlay = presenter.topBarView.rootView.findViewById<FrameLayout>(R.id.keyboardOverlayView)
        alerts.topCard.performLongClick()
        assertEquals(View.VISIBLE, overlay.visibility)
        overlay.findViewById<View>(R.id.ignore_alert).performClick()
        assertEquals(View.GONE, overlay.visibility)

        alerts.topCard.performClick()
        settle()
        assertEquals("I saw the cat", editor.text.toString())
    }

    @Test
    fun theLogoCountsFreeAlertsAndShowsAllPremiumOnesAsThePremiumBadge() {
        val logo = presenter.logoManager.logoView!!
        val badge = logo.binding.firstView as GLogoBadgeView
        runBlocking { SuggestionReceivedHandler(presenter.logoManager, WellaroSuggestions(listOf(suggestion(1), suggestion(2, true)))).handle() }
        assertEquals("2", (badge.binding.iconView as TextView).text.toString())
        assertEquals(View.VISIBLE, badge.binding.iconView.visibility)

        runBlocking { SuggestionReceivedHandler(presenter.logoManager, WellaroSuggestions(listOf(suggestion(3, true)))).handle() }
        assertEquals(View.GONE, badge.binding.iconView.visibility)
    }

    @Test
    fun theLogoOpensTheRevisionPanelWhoseBackButtonClosesItAndWhoseToneCardTakesFeedback() {
        presenter.topBarView.binding.wellaroLogo.performClick()
        val manager = presenter.logoManager.zalbeFenManager
        val panel = manager.alertPanel
        val fullView = panel.parent as View
        assertEquals(R.id.fullView, fullView.id)
        panel.binding.bvBackToKeyboard.performClick()
        assertEquals(View.GONE, fullView.visibility)

        // Their taps go to the manager.
        val joy = Emotion("joyful", "joy", 0.9)
        panel.showAlertAndToneCards(listOf(joy))
        val cards = panel.binding.rvZalbeFen
        assertEquals("teh the", cards.holder<RevisionCardHolder>(0).binding.revisionCardTransform1.text.toString())
        (cards.holder<ToneCardHolder>(1).normalView.binding.fourthView as RecyclerView).holder<ToneEmotionViewHolder>(0)
            .binding.ivToneItemFeedbackAccept.performClick()
        assertTrue(joy.isAcceptedFeedback)
        assertEquals(app.getString(R.string.revision_mode_thank_you_for_your_feedback), panel.binding.tvZalbeFenToneFeedback.text.toString())
    }

    @Test
    fun theThankYouForToneFeedbackGivesBackTheAlertCountAndShowsAgainForTheNextFeedback() {
        presenter.topBarView.binding.wellaroLogo.performClick()
        val panel = presenter.logoManager.zalbeFenManager.alertPanel
        panel.binding.bvBackToKeyboard.performClick()
        panel.showAlertAndToneCards(listOf(Emotion("joyful", "joy", 0.9), Emotion("calm", "calm", 0.5)))
        val emotions = panel.binding.rvZalbeFen.holder<ToneCardHolder>(1).normalView.binding.fourthView as RecyclerView
        emotions.holder<ToneEmotionViewHolder>(0).binding.ivToneItemFeedbackAccept.performClick()
        assertEquals(View.VISIBLE, panel.binding.tvZalbeFenToneFeedback.visibility)
        // The thank-you stays two seconds, then swaps back to the alert count.
        settle()
        settle()
        assertEquals(View.VISIBLE, panel.binding.tvZalbeFenMessage.visibility)
        assertEquals(View.GONE, panel.binding.tvZalbeFenToneFeedback.visibility)

        emotions.holder<ToneEmotionViewHolder>(1).binding.ivToneItemFeedbackAccept.performClick()
        assertEquals(View.VISIBLE, panel.binding.tvZalbeFenToneFeedback.visibility)
    }

    @Test
    fun aToneRowScrolledIntoViewLightsOnlyItsOwnEmotionsConfidence() {
        presenter.topBarView.binding.wellaroLogo.performClick()
        val panel = presenter.logoManager.zalbeFenManager.alertPanel
        panel.binding.bvBackToKeyboard.performClick()
        val emotions = List(40) { Emotion("joyful", "joy", 0.9) } + List(40) { Emotion("calm", "calm", 0.1) }
        panel.showAlertAndToneCards(emotions)
        val list = panel.binding.rvZalbeFen.holder<ToneCardHolder>(1).normalView.binding.fourthView as RecyclerView
        list.holder<ToneEmotionViewHolder>(0)
        // Scrolling down rebinds the rows that left the top to the low-confidence emotions below.
        repeat(40) { list.scrollBy(0, 50) }
        val row = list.getChildViewHolder(list.getChildAt(list.childCount - 1)) as ToneEmotionViewHolder
        val lit = row.binding.toneConfidenceIndicatorView.confidenceViews.count { it.background != null }
        assertEquals(1, emotions[row.bindingAdapterPosition].calculatedConfidence)
        assertEquals(1, lit)
    }

    @Test
    fun aRatePromptTakesTheTopBarUntilItIsDismissed() {
        val prompts = presenter.promptDisplayManager
        prompts.showPrompt(PromptType.RateApp)
        settle()
        val prompt = presenter.topBarView.promptView as PromptView
        assertTrue(prompt.parent != null)

        prompts.onDismissed(PromptType.RateApp)
        assertEquals(PromptState.Idle, prompts.state.value)
        assertEquals(1, prompts.rateAppPromptDisplayUseCase.typingCount)
    }

    @Test
    fun theRatePromptSwipedUpOpensTheRateScreen() {
        presenter.promptDisplayManager.showPrompt(PromptType.RateApp)
        settle()
        val prompt = presenter.topBarView.promptView as PromptView
        prompt.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        prompt.layout(0, 0, 1080, 120)
        val down = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 50f, MotionEvent.ACTION_UP to 5f)) {
            prompt.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 540f, y, 0))
        }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(RateAppActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(RateAppActivity::class.java, opened).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_rate_us_title).visibility)
    }

    @Test
    fun tappingASynonymReplacesTheWord() {
        editor.setText("a big dog")
        val state = CompositionState("big", "a big dog", 2, 5)
        presenter.updateState(SuggestState.Synonyms(SynonymCandidates(
            listOf(SpellReplacement(2, 5, 1.0, "large", "large", "", SpellReplacement.ReplacementType.SYNONYM)), "big", state, true)))
        settle()
        presenter.topBarView.binding.synonyms.binding.candidates.holder<RecyclerView.ViewHolder>(0).itemView.performClick()
        settle()
        assertEquals("a large dog", editor.text.toString())
    }
}
