/*
 * Drives a feedback screen in one of three flows chosen from saved state, and each flow starts
 * from its own preset FeedbackState. UI state and one-off events are exposed as read-only
 * StateFlows backed by private mutable ones. Each user action replaces the state with a copy that
 * changes only the affected fields. Sending logs the feedback to the SumoLogic tracker and the
 * event tracker, then hides input and emits SentEvent. A page-show event is tracked once, at
 * creation.
 */
package com.wellaro.widget.ui.feedback.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appdata.AppDataStore
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.infra.ext.logV
import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.tracking.sumologic.WellaroSumoLogicTracker
import com.wellaro.tracking.sumologic.body.AlpacaFeedbackFlow
import com.wellaro.widget.R
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import feedback.AccessibilityFeedbackDataStore
import feedback.FeedbackActions
import feedbackstate.AskLaterEvent
import feedbackstate.CrashSource
import feedbackstate.FeedbackFlow
import feedbackstate.FeedbackState
import feedbackstate.IdleEvent
import feedbackstate.SentEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltViewModel
class FeedbackViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val sumoLogicTracker: WellaroSumoLogicTracker,
    private val eventTracker: EventTracker<AlpacaEvent>,
    private val userInfoProvider: UserInfoProvider,
    private val appDataStore: AppDataStore,
    private val accessibilityFeedbackDataStore: AccessibilityFeedbackDataStore,
) : ViewModel(), FeedbackActions {

    /**
     * Every FeedbackFlow value has an entry here, which keeps the non-null assertion in init from
     * failing. The crash preset cannot be dismissed and hides the message input.
     */
    private val feedbackConfigs = mapOf(
        Pair(FeedbackFlow.INLINE, FeedbackState()),
        Pair(
            FeedbackFlow.IN_APP,
            FeedbackState(
                title = R.string.feedback_title
            )
        ),
        Pair(
            FeedbackFlow.CRASH,
            FeedbackState(
                title = R.string.crash_feedback_title,
                isNonDismissible = true,
                isMessageInputShown = false,
                sourceDescription = CrashSource,
            )
        ),
    )

    private val flowType: FeedbackFlow
    private val stateFlowSource: MutableStateFlow<FeedbackState>
    val stateFlow: StateFlow<FeedbackState>
    private val eventFlowSource: MutableStateFlow<Any>
    val eventFlow: StateFlow<Any>

    init {
        // The flow is stored as an enum ordinal; a missing key defaults to ordinal 1, and an
        // ordinal with no matching entry makes first throw NoSuchElementException.
        val feedbackFlow: Int? = savedStateHandle["feedback_flow"]
        val id = feedbackFlow ?: 1
        flowType = FeedbackFlow.entries.first { it.ordinal == id }
        logV { "Feedback flow: $flowType" }

        val config = feedbackConfigs[flowType]!!
        this.stateFlowSource = MutableStateFlow(config)
        this.stateFlow = stateFlowSource.asStateFlow()
        // Because eventFlow is a StateFlow it keeps the latest event and skips repeats: setting
        // AskLaterEvent twice in a row emits it only once.
        this.eventFlowSource = MutableStateFlow<Any>(IdleEvent)
        this.eventFlow = eventFlowSource.asStateFlow()

        @Suppress("EmptyFunctionBlock")
        viewModelScope.launch {
        }

        eventTracker.trackEvent(
            AlpacaEvent.FeedbackPageShowEvent(
                location = when (flowType) {
                    FeedbackFlow.IN_APP
                    -> AlpacaEvent.FeedbackPageShowEvent.Location.IN_APP

                    FeedbackFlow.INLINE
                    -> AlpacaEvent.FeedbackPageShowEvent.Location.IN_LINE

                    FeedbackFlow.CRASH
                    -> AlpacaEvent.FeedbackPageShowEvent.Location.IN_APP_CRASH
                }
            )
        )
    }

    override fun onScreenShown() {
    }

    override fun onAskLaterClicked() {
        eventTracker.trackEvent(AlpacaEvent.FeedbackAskLaterButtonClickEvent())
        eventFlowSource.value = AskLaterEvent
    }

    override fun onEmailChanged(email: String) {
        stateFlowSource.value = stateFlowSource.value.copy(email = email)
    }

    override fun onSend(withRateUs: Boolean) {
        if (flowType == FeedbackFlow.CRASH) {
            // For example, the message "app froze" with the stored description "trace" becomes
            // "Feedback: app froze\ntrace". A missing description reads as "", which leaves a
            // trailing newline.
            val userFeedback = stateFlowSource.value.message
            // runBlocking blocks the calling thread, normally the main thread, until the data
            // store returns.
            val externalSourceDescription = runBlocking { appDataStore.get(AppDataStore.CRASH_DESCRIPTION, "") }
            stateFlowSource.value = stateFlowSource.value.copy(
                message = "Feedback: $userFeedback\n${externalSourceDescription}"
            )
            viewModelScope.launch {
            }
        }

        // The state is read after the crash rewrite, so the logged and tracked message includes
        // the crash description.
        with(stateFlowSource.value) {
            val flow = when (flowType) {
                FeedbackFlow.IN_APP -> {
                    AlpacaFeedbackFlow.FEEDBACK_IN_APP
                }

                FeedbackFlow.INLINE -> {
                    AlpacaFeedbackFlow.FEEDBACK_INLINE
                }

                // Crash feedback is reported to SumoLogic under the in-app flow.
                FeedbackFlow.CRASH -> {
                    AlpacaFeedbackFlow.FEEDBACK_IN_APP
                }
            }
            sumoLogicTracker.sendFeedbackLog(message, rating, email, flow)
            val event = AlpacaEvent.FeedbackSendButtonClickEvent(rating, this@with.message)
            eventTracker.trackEvent(event)
            // After sending, the screen becomes dismissible and the message input is hidden,
            // including in the crash flow.
            stateFlowSource.value = copy(isNonDismissible = false, isMessageInputShown = false)
            eventFlowSource.value = SentEvent(withRateUs)
        }
    }

    override fun consumeSendEnabled(): Boolean {
        // The flag is read before it is cleared, so the result reflects the prior state.
        val isSendEnabled = stateFlowSource.value.isSendEnabled
        // After this call a second call returns false until something sets the flag again.
        stateFlowSource.value = stateFlowSource.value.copy(isSendEnabled = false)
        return isSendEnabled
    }

    override fun onMessageChanged(message: String) {
        // Any edit to the message clears isSendEnabled, so a later consumeSendEnabled returns
        // false.
        stateFlowSource.value = stateFlowSource.value.copy(message = message, isSendEnabled = false)
    }

    override fun onRatingChanged(rating: Int) {
        // A rating of 1 to 3 asks for written feedback, and once the input is shown it stays
        // shown. For example, rating 2 shows the input, and a later 5 keeps it. A first rating of
        // 5 leaves it hidden and launches the coroutine below.
        val needsFeedback = rating in ratingRange || stateFlowSource.value.isMessageInputShown
        stateFlowSource.value = stateFlowSource.value.copy(
            rating = rating,
            isMessageInputShown = needsFeedback,
            isSendButtonShown = needsFeedback
        )
        // A rating of 0 or less with the input hidden launches nothing, because it is not above 3.
        if (!needsFeedback && rating > ratingRange.last) {
            viewModelScope.launch {
            }
        }
    }

    private companion object {
        /**
         * The ratings that ask for written feedback; ratings above its last value count as
         * positive in onRatingChanged.
         */
        val ratingRange = 1..3
    }
}
