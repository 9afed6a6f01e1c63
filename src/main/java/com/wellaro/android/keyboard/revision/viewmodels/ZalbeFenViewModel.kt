package com.wellaro.android.keyboard.revision.viewmodels

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.wellaro.android.keyboard.revision.adaptor.ZalbeFenAdapter
import com.wellaro.android.keyboard.settings.WellaroSettingsMenuActivity
import com.wellaro.android.keyboard.tone.models.Emotion
import com.wellaro.android.keyboard.tone.models.Tone
import com.wellaro.android.keyboard.toppanel.alerts.AlertAndFeedbackClickListener
import com.wellaro.android.keyboard.toppanel.alerts.models.AlertsModel
import com.wellaro.icore.Alert
import com.wellaro.icore.Feedback
import com.wellaro.tracking.Tracker
import java.util.Timer
import java.util.TimerTask

class ZalbeFenViewModel(
    private val zalbeFenClickListener: ZalbeFenClickListener,
    val zalbeFenUpdateListener: ZalbeFenUpdateListener
) :
    AlertsModel.AlertsBinderListener,
    ZalbeFenAdapter.ZalbeFenAdaptorListener {

    /**
     * This value maintains the items in revision mode, tone card and alert list
     * We assume that we don't set revision data concurrently over different threads.
     * If there is a need to set revision data from different threads, synchronisation needs to be added
     * for alertList and tone value assignment.
     */
    var alertsList: List<Alert> = listOf()
    private var tone: ZalbeFenTone? = null

    // The time in ms to debounce updates to revision mode views
    private val DEBOUNCE_TIME = 250L
    val timer: Timer = Timer()
    lateinit var job: TimerTask

    /**
     * Part of tone one-time intro behaviour, we want to remember is there has been a click in the Continue button
     */
    private val TONE_PROMPT_FILE_NAME = "tone-prompt-shared-preference"
    private val TONE_INTRO_PROMPT_CLICKED = "tone-intro-prompt-clicked"

    /**
     * A null list keeps the current alertsList, and the tone defaults to the current one. A call
     * with no arguments therefore reschedules an update with unchanged data.
     */
    private fun sendRevisionDatasetChanged(newAlertlist: List<Alert>? = null, newTone: ZalbeFenTone? = tone) {
        if (newAlertlist != null) alertsList = newAlertlist
        tone = newTone
        // Debounce: each call cancels the pending update, so a burst of changes closer than
        // DEBOUNCE_TIME apart reaches the UI only once, 250 ms after the last call. A cancelled
        // TimerTask cannot be rescheduled, so a new one is built every time.
        if (::job.isInitialized) {
            job.cancel()
        }

        job = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's background thread, so the listener is called on
                // the main thread instead.
                Handler(Looper.getMainLooper()).post {
                    zalbeFenUpdateListener.updateAlertList(mergeRevisionData())
                }
            }
        }
        timer.schedule(job, DEBOUNCE_TIME)
    }

    /**
     * Set new tone in view model and notify revision mode UI about tone addition
     *
     * This method checks if value of shared preference TONE_INTRO_PROMPT_CLICKED was set,
     * if Tone is hidden or tone doesn't have an emotion we don't show tone card in revision mode
     * if TONE_INTRO_PROMPT_CLICKED isn't set then we show revision mode intro prompt
     */
    fun setNewTone(context: Context, newTone: Tone) {
        val sharedPreferences = context.getSharedPreferences(
            TONE_PROMPT_FILE_NAME, Context.MODE_PRIVATE
        )
        val showZalbeFenIntro = !sharedPreferences.getBoolean(TONE_INTRO_PROMPT_CLICKED, false)
        // A hidden tone, or one without emotions, becomes null. This removes any tone card already
        // shown.
        val emittedTone = if (!newTone.hidden && newTone.emotions.isNotEmpty()) {
            ZalbeFenTone(newTone, showZalbeFenIntro = showZalbeFenIntro)
        } else {
            null
        }
        sendRevisionDatasetChanged(newTone = emittedTone)
    }

    /**
     * Check if there is data to show in revision data
     *
     * @return Boolean Returns true if there is either tone or alert list in revision mode
     */
    fun isRevisionDataPresent(): Boolean {
        return tone != null || alertsList.isNotEmpty()
    }

    override fun itemChanged(position: Int, alertlist: List<Alert>, delayAlertUpdate: Boolean) {
        sendRevisionDatasetChanged(alertlist)
    }

    override fun itemRemoved(position: Int, alertlist: List<Alert>, delayAlertUpdate: Boolean) {
        sendRevisionDatasetChanged(alertlist)
    }

    override fun datasetChanged(alertlist: List<Alert>, delayAlertUpdate: Boolean) {
        sendRevisionDatasetChanged(alertlist)
    }

    override fun itemInserted(position: Int, alertlist: List<Alert>, delayAlertUpdate: Boolean) {
        sendRevisionDatasetChanged(alertlist)
    }

    override fun itemApplied(position: Int, alertlist: List<Alert>, delayAlertUpdate: Boolean) {
        sendRevisionDatasetChanged(alertlist)
    }

    override fun sendDelayedAlerts() {
        // no need to display delayed alerts in Revision Mode
    }

    /**
     * Merge Alert List and Tone Card
     *
     * Method assumes that tone should be at front of the revision mode list
     *
     * @return List<ZalbeFenData>
     */
    fun mergeRevisionData(): List<ZalbeFenData> {
        val newAlertList = reverseAlertList(alertsList).toMutableList() as MutableList<ZalbeFenData>
        val currentTone = tone
        if (currentTone != null) {
            // The tone card is always at index 0, ahead of the reversed alerts.
            newAlertList.add(0, currentTone)
        }
        return newAlertList
    }

    /**
     * Revision mode click listener
     */
    override fun onSubscriptionButtonClicked(context: Context) {
        zalbeFenClickListener.onLearnMoreSubscriptionClick()
        Tracker.getInstance(context).trackPremiumCardLearnMoreButtonClick()
        val subsIntent = Intent(context, WellaroSettingsMenuActivity::class.java).apply {
            // NEW_TASK is required when starting an activity from a context that is not an
            // Activity. CLEAR_TASK replaces whatever that task already held.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("show_subs_extra", true)
        }
        context.startActivity(subsIntent)
    }

    override fun onIgnoreButtonClicked(alert: Alert?) {
        zalbeFenClickListener.onClickIgnoreAlert(
            alert,
            AlertAndFeedbackClickListener.IgnoreReason.BIG_CARD
        )
        closeZalbeFenIfNoCardsArePresent()
    }

    override fun onAddToDictoryClicked(alert: Alert?) {
        zalbeFenClickListener.onClickAddToDictionary(alert)
        closeZalbeFenIfNoCardsArePresent()
    }

    override fun applySuggestion(alert: Alert?, position: Int) {
        zalbeFenClickListener.onApplyAlert(alert, position, AlertAndFeedbackClickListener.AlertPlacement.REVISION)
        closeZalbeFenIfNoCardsArePresent()
    }

    override fun premiumPageDisplayed(context: Context, alert: Alert) {
        val count = alert.premiumAlertCount
        // The group is tracked only for a single premium alert; otherwise an empty string is sent.
        val alertGroup = if (count == 1) alert.group else ""
        Tracker.getInstance(context).trackPremiumCardPageShow(count, alertGroup)
        // The display time is stored so other code reading this preference can tell when the
        // premium prompt was last shown.
        context.getSharedPreferences("premium-prompt-shared-preference", Context.MODE_PRIVATE).edit()
            .putLong("time-of-last-premium-prompt-display", System.currentTimeMillis())
            .apply()
    }

    override fun tonePageDisplayed(context: Context, tone: Tone) {
        Tracker.getInstance(context).trackEmogenieCardPageShow(tone)
    }

    override fun goToNewAlertCard(alert: Alert) {
        zalbeFenClickListener.showingAlertForWordWithStartAndEnd(alert.highlightBegin, alert.highlightEnd)
    }

    override fun zalbeFenClosed(context: Context?) {
        context?.let {
            Tracker.getInstance(context).trackZalbeFenCloseButtonClick()
        }
        zalbeFenClickListener.zalbeFenClosed()
    }

    override fun launchSettingMenu() {
        zalbeFenClickListener.launchSettingMenu()
    }

    override fun zalbeFenOpened(context: Context, isToneTapped: Boolean) {
        // An emotion is tracked only when the tone card was tapped and has at least one emotion;
        // otherwise null is sent.
        val emotion = if (isToneTapped && tone != null && tone!!.tone.emotions.isNotEmpty()) {
            tone!!.tone.emotions.first()
        } else {
            null
        }
        Tracker.getInstance(context).trackZalbeFenOpenButtonClick(emotion)
    }

    /**
     * Continue button on revision mode tone card intro
     *
     * Method is used to update shared preferences and to show revision mode tone card
     */
    override fun toneIntroContinueClicked(context: Context) {
        val sharedPreferences =
            context.getSharedPreferences(TONE_PROMPT_FILE_NAME, Context.MODE_PRIVATE)
        sharedPreferences.edit().putBoolean(TONE_INTRO_PROMPT_CLICKED, true).apply()
        // setNewTone runs after the flag is written, so the rebuilt card has showZalbeFenIntro
        // false. apply() updates the in-memory preferences immediately, so the read sees true.
        tone?.let { setNewTone(context, it.tone) }
    }

    /**
     * Tone ignore button clicked
     */
    override fun toneIgnoreClicked(context: Context, emotions: List<Emotion>) {
        // The tone is cleared before the close check so that isRevisionDataPresent sees the card
        // as gone.
        tone = null
        sendRevisionDatasetChanged()
        zalbeFenClickListener.ignoreTone()
        Tracker.getInstance(context).trackEmogenieDismissButtonClick(emotions)
        closeZalbeFenIfNoCardsArePresent()
    }

    /**
     * Tone feedback button clicked
     */
    override fun toneFeedbackClicked(type: Feedback, emotion: Emotion) {
        zalbeFenUpdateListener.onFeedbackClicked(type)
        tone?.let {
            zalbeFenClickListener.sendToneFeedback(it.tone, emotion, type)
        }
    }

    /**
     * Reverses the order of alert list for presenting them in Revision Mode
     */
    internal fun reverseAlertList(alertlist: List<Alert>?): List<Alert> {
        if (alertlist != null) {
            val mutableAlertList = alertlist.toMutableList()
            // Lists of zero or one item have nothing to reorder.
            if (mutableAlertList.size <= 1) {
                return mutableAlertList
            }
            // The sublist is a view, so reversing it reorders mutableAlertList in place. A hidden
            // last alert is kept out of the view and stays at the end: [A, B, C, H(hidden)]
            // becomes [C, B, A, H], while [A, B, C] becomes [C, B, A].
            val previouslyActiveAlerts = if (mutableAlertList[mutableAlertList.lastIndex].isHidden) {
                mutableAlertList.subList(0, mutableAlertList.size - 1)
            } else {
                mutableAlertList.subList(0, mutableAlertList.size)
            }
            previouslyActiveAlerts.reverse()
            return mutableAlertList
        }
        // A null list is treated as empty.
        return mutableListOf()
    }

    private fun closeZalbeFenIfNoCardsArePresent() {
        if (!isRevisionDataPresent()) {
            // A null context skips close tracking but still notifies the click listener.
            zalbeFenClosed(null)
        }
    }

    /**
     * Check if position has to be corrected while we update RecyclerView
     *
     * @return Int Revision data position index
     */
    fun updatePosition(position: Int): Int {
        return when {
            // With a tone card at index 0, alert positions shift by one in the merged list.
            tone != null && alertsList.isNotEmpty() -> position + 1
            else -> position
        }
    }

    interface ZalbeFenData {
        val revisionDataType: RevisionDataType
        val showZalbeFenIntro: Boolean

        /**
         * RevisionDataType represents view types in Revision Mode Recycler View
         *
         * @property viewType Map Data type to View Type RecycleView needs
         */
        enum class RevisionDataType(val viewType: Int) {
            ALERT_CARD(101),
            PREMIUM_ALERT_CARD(102),
            TONE_CARD(103),
        }
    }

    interface ZalbeFenUpdateListener {
        fun updateAlertList(newAlertList: List<ZalbeFenData>)
        fun onFeedbackClicked(type: Feedback)
    }

    interface ZalbeFenClickListener : AlertAndFeedbackClickListener {
        fun launchSettingMenu()
        fun showingAlertForWordWithStartAndEnd(start: Int, end: Int)
        fun zalbeFenClosed()
        fun onLearnMoreSubscriptionClick()
        fun ignoreTone()
        fun sendToneFeedback(tone: Tone, emotion: Emotion, type: Feedback)
    }
}
