/*
 * Drives the keyboard's revision panel: it opens the panel, feeds it the session's suggestions,
 * tone events and upgrade visibility, and handles the panel's callbacks as its listener.
 * showZalbeFenCard starts flow collectors in one shared coroutine scope, and setEnabled hides the
 * panel, resets the item controller and cancels those collectors. revisionItems and revisionState
 * are the shared state: callbacks trim the list or change the state, then updatePanel uses both to
 * decide whether to redraw the list or close the panel. Applied edits go to the input connection
 * and the selection state manager, and some actions write timestamps to the subscription prompt
 * store.
 */
package zalbefen

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.edit
import app.billing.SubscriptionPremiumPromptStore
import app.keyboard.engine.SessionException
import app.revision.BelvaLinController
import app.revision.RevisionState
import app.revision2.ZalbeFenView
import app.tone.ToneSharedPreferencesProvider
import app.tone.ToneTelemetry
import co.quavinia.fleksy.core.keyboard.InputHelper
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.keyboard.PanelHelper
import com.wellaro.auth.standwithukraine.StandWithUkraineManager
import com.wellaro.host.MainActivity
import com.wellaro.infra.activity.CompanionCommand
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.network.sentinel.NetworkSentinel
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.WellaroAlertStrategy
import com.wellaro.sdk.WellaroEdit
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.icore.Feedback
import com.wellaro.sdk.core.tone.models.Emotion
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.gnar.manager.GnarEventKey
import com.wellaro.tracking.performance.PerformanceMonitor
import keyboard.selection.EditEvent
import keyboard.selection.ZalbeFenSelectionStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import subscription.UpgradeVisibilityUseCaseFactory

class ZalbeFenManager(
    private val context: Context,
    val dispatchers: DispatcherProvider,
    private val composeView: Any,
    private val inputHelper: InputHelper,
    val zalbeFenSelectionStateManager: ZalbeFenSelectionStateManager,
    val alertStrategy: WellaroAlertStrategy,
    val alertPanel: ZalbeFenView,
    val toneStorage: ToneSharedPreferencesProvider,
    val networkSentinel: NetworkSentinel,
    private val performance: PerformanceMonitor,
    private val trackingHelper: ToneTelemetry,
    private val gnar: GnarTracker,
    val revisionItemController: BelvaLinController,
    private val subscriptionDataStore: SubscriptionPremiumPromptStore,
    private val timeProvider: TimeProvider = DefaultTimeProvider(),
    val crashlytics: Crashlytics,
    private val upgradeVisibilityUseCaseFactory: UpgradeVisibilityUseCaseFactory,
    private val standWithUkraineManager: StandWithUkraineManager,
) : ZalbeFenListener {
    /**
     * Items currently shown in the panel; callbacks replace the whole list rather than changing it
     * in place, and setEnabled empties it on close.
     */
    var revisionItems: List<ZalbeFenData> = emptyList()
    /**
     * Starts as OPEN_REVISION_MODE, so updatePanel shows the list even while it is still empty;
     * SUGGESTION_APPLIED lets an empty list close the panel.
     */
    var revisionState = ZalbeFenEvent.OPEN_REVISION_MODE
    /**
     * Runs on the IO dispatcher and hosts the flow collectors and store writes; setEnabled cancels
     * its children but keeps the scope for the next opening.
     */
    private val coroutineScope = CoroutineScope(dispatchers.io())

    override fun showLearnMore(data: ZalbeFenData.LearnMoreData) {
        // The category is only reported when exactly one alert is hidden; for zero or several
        // hidden alerts the event gets an empty string.
        val firstOutcomeCategory = if (data.hiddenAlertData.count == 1) {
            data.hiddenAlertData.firstOutcomeCategory()
        } else ""
        gnar.trackEvent(
            Event.PremiumCardPageShowEvent(
                data.hiddenAlertData.count,
                firstOutcomeCategory,
            )
        )
        // The display time is written asynchronously, so tracking and the return do not wait for
        // the store.
        coroutineScope.launch {
            subscriptionDataStore.update(
                SubscriptionPremiumPromptStore.DISPLAY_TIME_KEY,
                timeProvider.currentTimeMillis()
            )
        }
    }

    override fun openLearnMore(data: ZalbeFenData.LearnMoreData) {
        gnar.incrementCounter(GnarEventKey.ALERTS_IGNORED_REVISION)
        gnar.trackEvent(Event.PremiumCardDismissButtonClickEvent())
        // Remove the trailing learn-more cards
        revisionItems = if (revisionItems.isNotEmpty()) {
            // Walks backwards from the end so it stops at the last card that is not a learn-more
            // card.
            val listIterator = revisionItems.listIterator(revisionItems.size)
            var drop = false
            while (listIterator.hasPrevious()) {
                if (listIterator.previous() !is ZalbeFenData.LearnMoreData) {
                    drop = true
                    break
                }
            }
            // For [A, L, L], the walk stops on A at index 0, nextIndex() is 0 and take(1) keeps
            // [A]; if every card is a learn-more card, drop stays false and the list becomes
            // empty.
            if (drop) revisionItems.take(listIterator.nextIndex()+1) else emptyList()
        } else {
            emptyList()
        }
        // With this state, updatePanel closes the panel if the trimmed list is empty.
        revisionState = ZalbeFenEvent.SUGGESTION_APPLIED
        updatePanel()
        coroutineScope.launch {
            subscriptionDataStore.update(
                SubscriptionPremiumPromptStore.DISMISS_TIME_KEY,
                timeProvider.currentTimeMillis()
            )
        }
    }

    override fun onZalbeFenOpened() {
        val browserIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.vendor.example/suspended-service-russia-belarus?mobile_site=true&utm_medium=internal&utm_source=android")
        )
        // Starting an activity from a context that is not an Activity requires a new task.
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(browserIntent)
    }

    override fun onDismiss() {
        // Records the prompt as clicked in the tone preferences, then puts the manager back in the
        // state where updatePanel shows the list.
        toneStorage.sharedPreferences.value.edit {
            putBoolean(
                "tone-intro-prompt-clicked",
                true,
            )
        }
        revisionState = ZalbeFenEvent.OPEN_REVISION_MODE
    }

    override fun onSuggestionApplied(id: Int, word: String) {
        alertStrategy.addSuggestionToDictionary(
            suggestionId = id,
            word = word,
        )
    }

    override fun onAlertSeeMore(id: Int, word: String) {
        // The suggestion is dismissed for the session and also counted as ignored in the revision
        // counters.
        alertStrategy.ignoreSuggestion(id, word)
        gnar.incrementCounter(GnarEventKey.ALERTS_IGNORED_REVISION)
    }

    /**
     * Opens the revision panel in the given state and keeps it fed with the session's suggestions,
     * the highlighted item and the network state until the panel closes.
     */
    fun showZalbeFenCard(zalbeFenEvent: ZalbeFenEvent, aiUsageCount: Int, isFullCardVisible: Boolean) {
        // Stored first so that the updatePanel call below and later combiner updates read the
        // requested state.
        revisionState = zalbeFenEvent
        // The panel's cards and buttons answer to this manager.
        alertPanel.setZalbeFenListener(this)
        PanelHelper.showFullView(alertPanel)
        updatePanel()
        // Each call adds new collectors to the scope, and they run until setEnabled cancels the
        // scope's children.
        revisionItemController.highlightStateFlow.onEach(CurrentItemSelectionObserver(this)::invoke).launchIn(coroutineScope)
        networkSentinel.networkConnection.onEach(NetworkStateObserver(this)::invoke).launchIn(coroutineScope)
        // A tone card shows once the session detects a tone; until then the suggestions show alone.
        combine(
            alertStrategy.wellaroSuggestions(),
            alertStrategy.toneEvents().onStart<CapiEvent.ToneDetected?> { emit(null) },
            upgradeVisibilityUseCaseFactory.createUseCase(coroutineScope).upgradeVisibility,
            ZalbeFenDataCombiner(this),
        ).launchIn(coroutineScope)
    }

    fun updatePanel() {
        // The list is shown in the two browsing states or whenever it has items; an empty list in
        // any other state, such as SUGGESTION_APPLIED, closes the whole panel instead.
        if (listOf(
                ZalbeFenEvent.ALERT_SEE_MORE, ZalbeFenEvent.OPEN_REVISION_MODE
            )
                .contains(revisionState) || revisionItems.isNotEmpty()
        ) {
            alertPanel.showSuggestions(revisionItems)
        } else {
            setEnabled(false)
        }
    }

    override fun onEditApplied(id: Int, originalText: String, edit: WellaroEdit) {
        revisionState = ZalbeFenEvent.SUGGESTION_APPLIED
        // The edit is reported to the alert strategy before the text is replaced, so it is
        // accepted even if the replacement below fails.
        alertStrategy.acceptEdit(id, originalText, edit)
        KeyboardHelper.playKeyPress()
        try {
            performance.startTrace("REVISION_ALERT_APPLY")
            inputHelper.replaceText(
                edit.begin,
                edit.end,
                edit.newText,
            )
        } catch (ex: SessionException) {
            crashlytics.setCustomKeys(
                Crashlytics.Key.SUGGESTION_ID to id,
                Crashlytics.Key.SUGGESTION_START to edit.begin,
                Crashlytics.Key.SUGGESTION_END to edit.end,
                Crashlytics.Key.SUGGESTION_NEWTEXT_LENGTH to edit.newText.length,
            )
            crashlytics.recordException(ex)
        }
        zalbeFenSelectionStateManager.events.emit(
            EditEvent.ProcessAlert(edit)
        )
        // Stopped outside the try block, so the trace ends whether or not the replacement threw.
        performance.stopTrace("REVISION_ALERT_APPLY")
        gnar.incrementCounter(GnarEventKey.ALERTS_ACCEPTED_REVISION)
    }

    override fun onEmotionsSelected(emotions: List<Emotion>) {
        alertStrategy.ignoreToneForSession()
        trackingHelper.gnarTracker.trackEvent(
            Event.EmogenieDismissButtonClickEvent(
                emotions.map {
                    Event.EmogenieDismissButtonClickEvent.Emotions(
                        it.confidence,
                        it.name,
                    )
                })
        )
        // Resets the controller's pending selection to the first item because the leading items
        // are removed below.
        revisionItemController.pendingIndex = 0
        // Remove the leading tone items, keep everything from the first other item on
        var isRemovedToneItems = false
        // The flag turns true at the first item that is not ToneData and then stays true, so only
        // leading tone items are dropped; for [T, T, S, T] the result is [S, T].
        revisionItems = revisionItems.filter { item ->
            if(isRemovedToneItems) {
                return@filter true
            }
            val isTone = item !is ZalbeFenData.ToneData
            isRemovedToneItems = isTone
            isRemovedToneItems
        }
        revisionState = ZalbeFenEvent.SUGGESTION_APPLIED
        updatePanel()
    }

    override fun onRetry() {
        gnar.trackEvent(Event.PremiumCardLearnMoreButtonClickEvent())
        // Opens the host activity on the subscription screen after tracking the premium card's
        // learn-more click.
        return context.startActivity(
            MainActivity.IntentBuilder.createIntent(
                context,
                CompanionCommand.SHOW_SUBSCRIPTION,
            )
        )
    }


    override fun onEmotionFeedback(
        feedback: Feedback,
        emotion: Emotion,
        selectedText: String?,
    ) {
        alertPanel.showThankYouMessage()
        // The selected text is passed as the correlation id, which may be null.
        alertStrategy.sendToneFeedback(
            correlationId = selectedText,
            name = emotion.name,
            feedback = feedback,
        )
        // Feedback values other than like, dislike and offensive are sent to the strategy but not
        // tracked.
        when (feedback) {
            Feedback.EMOTION_LIKE -> trackingHelper.gnarTracker.trackEvent(
                Event.EmogenieFeedbackYesButtonClickEvent(
                    emotion.name,
                )
            )

            Feedback.EMOTION_DISLIKE -> trackingHelper.gnarTracker.trackEvent(
                Event.EmogenieFeedbackIncorrectButtonClickEvent(
                    emotion.name,
                )
            )

            Feedback.EMOTION_OFFENSIVE -> trackingHelper.gnarTracker.trackEvent(
                Event.EmogenieFeedbackOffensiveButtonClickEvent(
                    emotion.name,
                )
            )

            else -> Unit
        }
    }

    /**
     * Opens the host activity on its main menu.
     */
    override fun onClose() = context.startActivity(
        MainActivity.IntentBuilder.createIntent(
            context,
            CompanionCommand.MAIN_MENU,
        )
    )

    /**
     * Both values hide the panel; true only adds the close-button tracking event.
     */
    override fun setEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            trackingHelper.gnarTracker.trackEvent(Event.ZalbeFenCloseButtonClickEvent(),)
        }
        performance.startTrace("RMV_HIDE_VIEW")
        // Clears the controller's pending index, highlight position and items so the next opening
        // starts with no selection.
        revisionItemController.apply {
            pendingIndex = -1
            pendingHighlightPosition = -1
            scrollToFirst = false
            stateFlow.value = RevisionState.Empty
            items = emptyList()
        }
        // Removes any highlight left in the edited text once the panel goes away.
        zalbeFenSelectionStateManager.events.emit(
            EditEvent.ClearHighlight
        )
        alertPanel.clearSuggestions()
        PanelHelper.hideFullView()
        // Cancelling the scope's jobs also stops any store update still running from showLearnMore or
        // openLearnMore; the scope stays usable for the next opening.
        coroutineScope.coroutineContext.cancelChildren()
        // Cleared after the cancel so that no collector can refill the list once the panel is
        // hidden.
        revisionItems = emptyList()
        performance.stopTrace("RMV_HIDE_VIEW")
    }
}
