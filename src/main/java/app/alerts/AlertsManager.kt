/*
 * Decides how inline alerts appear in the top bar and handles the user's responses to them.
 * suggestionReceived stores new suggestions and calls refreshInlineAlerts. That method compares
 * the previous layout mode in the shared AlertViewState with the new one, picks an AlertViewAction
 * from the last alert event, and hands the result to the SuggestionStore. A refresh requested
 * while the user types is deferred through hasPendingUpdate and replayed by userInputEnded. The
 * callbacks ignore a suggestion, open an options overlay, or apply a suggestion's first edit, and
 * isApplyingEdit links an applied edit to the transition chosen by a later refresh.
 */
package app.alerts

import androidx.core.view.isGone

import app.alerts.AlertChangeType.ADD
import app.alerts.AlertChangeType.APPLIED
import app.alerts.AlertChangeType.CHANGED
import app.alerts.AlertChangeType.REMOVE
import app.alerts.AlertLayoutMode.NONE
import app.alerts.AlertLayoutMode.SINGLE
import app.alerts.AlertLayoutMode.STACKED
import app.billing.ui.AlertOptionsBinding
import app.glogo.GLogoPresenter
import app.keyboard.engine.SessionException
import zalbefen.ZalbeFenEvent
import app.suggestions.SuggestionStore
import synonyms.SynonymsManager
import app.view.ActionListener
import app.view.InflaterHolder

import co.quavinia.fleksy.core.bus.text.TypingMonitor
import co.quavinia.fleksy.core.keyboard.InputHelper
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.keyboard.PanelHelper

import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logI
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.infra.utils.DefaultSdkTimeProvider
import com.wellaro.sdk.WellaroAlertStrategy
import com.wellaro.sdk.WellaroSuggestion
import com.wellaro.sdk.WellaroSuggestions
import com.wellaro.sdk.core.alerts.AlertEvent
import com.wellaro.sdk.monitor.SessionDataCollector
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.gnar.manager.GnarEventKey
import com.wellaro.tracking.performance.PerformanceMonitor

import javax.inject.Inject

class AlertsManager @Inject internal constructor(
  private val imeStateProvider: ImeStateProvider,
  internal val alertStrategy: WellaroAlertStrategy,
  private val inputHelper: InputHelper,
  internal val viewState: AlertViewState,
  internal val logoManager: GLogoPresenter,
  private val inflaterHolder: InflaterHolder,
  internal val dispatchers: DispatcherProvider,
  internal val panelHelper: PanelHelper,
  internal val topBarStateManager: SuggestionStore,
  internal val performanceMonitor: PerformanceMonitor,
  private val synonymsManager: SynonymsManager,
  internal val gnar: GnarTracker,
  internal val sessionDataCollector: SessionDataCollector,
  internal val typingMonitor: TypingMonitor,
  internal val sdkTimeProvider: DefaultSdkTimeProvider,
  private val crashlytics: Crashlytics,
) : AlertActionCallback {

  /**
   * Set when a refresh is skipped because the user is typing; userInputEnded clears it and replays
   * the refresh.
   */
  internal var hasPendingUpdate = false
  /**
   * Records whether the last refresh handed alerts to the top bar, so an empty result calls
   * refresh() once instead of on every update.
   */
  private var alertsShown = false
  /**
   * Inline-alert suggestions last stored by suggestionReceived; refreshInlineAlerts does nothing
   * while this is null.
   */
  internal var suggestions: WellaroSuggestions? = null
  /**
   * Supplies the change type that selects the view action; refreshInlineAlerts also does nothing
   * while this is null.
   */
  internal var lastAlertEvent: AlertEvent? = null
  /**
   * True from the start of applying an edit until a SessionException, or until the refresh that
   * shows the follow-up Added event as APPLIED_TRANSITION_STACKED_TO_SINGLE.
   */
  private var isApplyingEdit = false

  /**
   * Registers actions for the session start and stop states, each constructed with this manager.
   */
  init {
    imeStateProvider.repeatOnState(ImeState.Session.Started, ObserversStarter(this))
    imeStateProvider.repeatOnState(ImeState.Session.Stopped, StateResetAction(this))
  }

  /**
   * Chooses the view action for the current inline alerts from the previous and the new
   * layout mode and the last alert event, then shows or hides the alert in the top bar.
   * While the user is typing the update is postponed; [typingEnded] replays it once typing has ended
   * (at that moment the typing window may not have passed on the clock that isTyping reads).
   */
  internal fun refreshInlineAlerts(typingEnded: Boolean = false) {
    // The deferred call keeps nothing but the flag, so the replay works on the suggestions and
    // event that are current at that later time.
    if (!typingEnded && typingMonitor.isTyping()) {
      hasPendingUpdate = true
    } else {
      // Copied to a local so the null check holds for the whole block even though the property is
      // mutable.
      val suggestionsLocal = suggestions
      lastAlertEvent?.also { event ->
        suggestionsLocal?.also { suggestions ->
          val hasAlerts = suggestions.suggestions.isNotEmpty()

          logI("Updating ${suggestions.suggestions.size} inline alerts")

          viewState.apply {
            // The when below is evaluated before the assignment, so every currentEvent it reads is
            // the previous event; a null previous event counts as NONE in the first two cases.
            currentEvent =
              AlertViewEvent(
                suggestions = suggestions,
                viewAction = when {
                  (currentEvent?.alertLayoutMode ?: NONE) == NONE &&
                      suggestions.alertLayoutMode == SINGLE -> AlertViewAction.ADD_NEW_SINGLE

                  (currentEvent?.alertLayoutMode ?: NONE) == NONE &&
                      suggestions.alertLayoutMode == STACKED -> AlertViewAction.ADD_NEW_STACKED

                  // Single to single maps only an apply to an action; any other change type gives
                  // NONE.
                  currentEvent?.alertLayoutMode == SINGLE &&
                      suggestions.alertLayoutMode == SINGLE -> {
                    when (event.alertChangeType) {
                      APPLIED -> AlertViewAction.APPLIED_ALL_SINGLE
                      else -> AlertViewAction.NONE
                    }
                  }

                  currentEvent?.alertLayoutMode == SINGLE &&
                      suggestions.alertLayoutMode == NONE -> {
                    when (event.alertChangeType) {
                      REMOVE -> AlertViewAction.REMOVE_ALL_SINGLE
                      APPLIED -> AlertViewAction.APPLIED_ALL_SINGLE
                      else -> AlertViewAction.NONE
                    }
                  }

                  // Stacked to none has no APPLIED case, so an apply that empties a stack yields
                  // NONE.
                  currentEvent?.alertLayoutMode == STACKED &&
                      suggestions.alertLayoutMode == NONE -> {
                    when (event.alertChangeType) {
                      REMOVE -> AlertViewAction.REMOVE_ALL_STACKED
                      else -> AlertViewAction.NONE
                    }
                  }

                  // Comparing first suggestion ids picks the variant: for example, a previous
                  // first id of 7 and a new first id of 9 gives
                  // ADD_TOP_TRANSITION_SINGLE_TO_STACKED, while 7 and 7 gives the BOTTOM variant.
                  currentEvent?.alertLayoutMode == SINGLE &&
                      suggestions.alertLayoutMode == STACKED -> {
                    when (event.alertChangeType) {
                      ADD -> if (currentEvent?.firstSuggestion?.suggestionId !=
                        suggestions.firstSuggestion?.suggestionId
                      ) {
                        AlertViewAction.ADD_TOP_TRANSITION_SINGLE_TO_STACKED
                      } else {
                        AlertViewAction.ADD_BOTTOM_TRANSITION_SINGLE_TO_STACKED
                      }

                      else -> AlertViewAction.NONE
                    }
                  }

                  currentEvent?.alertLayoutMode == STACKED &&
                      suggestions.alertLayoutMode == SINGLE -> {
                    when (event.alertChangeType) {
                      REMOVE -> if (currentEvent?.firstSuggestion?.suggestionId !=
                        suggestions.firstSuggestion?.suggestionId
                      ) {
                        AlertViewAction.REMOVE_TOP_TRANSITION_STACKED_TO_SINGLE
                      } else {
                        AlertViewAction.REMOVE_BOTTOM_TRANSITION_STACKED_TO_SINGLE
                      }

                      APPLIED -> AlertViewAction.APPLIED_TRANSITION_STACKED_TO_SINGLE

                      // An ADD that takes a stack down to a single card counts as an apply only
                      // while an edit is being applied in onWordAddedToDictionary; otherwise it
                      // maps to NONE.
                      ADD -> if (isApplyingEdit) {
                        AlertViewAction.APPLIED_TRANSITION_STACKED_TO_SINGLE
                      } else {
                        AlertViewAction.NONE
                      }

                      else -> AlertViewAction.NONE
                    }
                  }

                  // The same first-id comparison decides TOP versus BOTTOM here for both removals
                  // and additions.
                  currentEvent?.alertLayoutMode == STACKED &&
                      suggestions.alertLayoutMode == STACKED -> {
                    when (event.alertChangeType) {
                      REMOVE -> if (currentEvent?.firstSuggestion?.suggestionId !=
                        suggestions.firstSuggestion?.suggestionId
                      ) {
                        AlertViewAction.REMOVE_TOP_ON_STACKED
                      } else {
                        AlertViewAction.REMOVE_BOTTOM_ON_STACKED
                      }

                      APPLIED -> AlertViewAction.APPLIED_ON_STACKED

                      ADD -> if (currentEvent?.firstSuggestion?.suggestionId !=
                        suggestions.firstSuggestion?.suggestionId
                      ) {
                        AlertViewAction.ADD_TOP_ON_STACKED
                      } else {
                        AlertViewAction.ADD_BOTTOM_ON_STACKED
                      }

                      else -> AlertViewAction.NONE
                    }
                  }

                  else -> {
                    // Reached for NONE to NONE and any pair not matched above; only a CHANGED
                    // event whose first suggestion id differs produces an action.
                    when (event.alertChangeType) {
                      CHANGED -> if (currentEvent?.firstSuggestion?.suggestionId !=
                        suggestions.firstSuggestion?.suggestionId
                      ) {
                        AlertViewAction.CHANGE_TOP
                      } else {
                        AlertViewAction.NONE
                      }

                      else -> AlertViewAction.NONE
                    }
                  }
                }
              )
            // From here currentEvent is the newly assigned event, and its viewAction decides the
            // isApplyingEdit reset below and the choice between the two empty paths.
            if (hasAlerts) {
              // The alert should be shown
              if (isApplyingEdit && event is AlertEvent.Added &&
                currentEvent?.viewAction == AlertViewAction.APPLIED_TRANSITION_STACKED_TO_SINGLE
              ) {
                // The finish of applying edit and showing second Alert transition
                isApplyingEdit = false
              }

              alertsShown = true
              // The !! cannot fail because currentEvent was assigned just above.
              topBarStateManager.showAlert(currentEvent!!)
            } else {
              // With no alerts left, an APPLIED_ALL_SINGLE event still goes to showAlert rather
              // than refresh, and alertsShown is cleared so a later empty result skips refresh().
              if (currentEvent?.viewAction == AlertViewAction.APPLIED_ALL_SINGLE) {
                // The alert should be transition and hide
                alertsShown = false
                topBarStateManager.showAlert(currentEvent!!)
              } else {
                // Any other empty result calls refresh() only on the first empty refresh after
                // alerts were shown.
                if (alertsShown) {
                  alertsShown = false
                  topBarStateManager.refresh()
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Ignores the suggestion with the given word, closes any overlay and counts it as ignored by
   * swipe.
   */
  override fun onSuggestionApplied(suggestionId: Int, word: String) {
    alertStrategy.ignoreSuggestion(suggestionId, word)
    panelHelper.hideOverlayView()
    gnar.incrementCounter(GnarEventKey.ALERTS_IGNORED_BY_SWIPE_COUNT)
  }

  override fun onSuggestionDismissed(suggestionId: Int, word: String) {
    // Tracked before the lookup, so the click is recorded even when the id is no longer among the
    // current suggestions and the method returns early.
    gnar.trackEvent(Event.InlineCardActionsButtonClickEvent())
    val suggestion =
      suggestions?.suggestions?.find { it.suggestionId == suggestionId } ?: return
    val canBeAddedToDictionary = suggestion.canBeAddedToDictionary
    // The inflated options binding stays in inflaterHolder.host until one of the four actions
    // clears it.
    AlertOptionsBinding.inflate(inflaterHolder.inflater).also { inflaterHolder.host = it }.apply {
      tvAddToDictionary.isGone = !canBeAddedToDictionary
      // Each view forwards to inflaterHolder.listener as read at click time, so the listener
      // assigned below is used: add to dictionary calls onDismiss, ignore calls onAccept, see more
      // calls onReject and the background calls onCancel.
      addToDictionary.setOnClickListener { inflaterHolder.listener?.onDismiss() }
      ignoreAlert.setOnClickListener { inflaterHolder.listener?.onAccept() }
      seeMore.setOnClickListener { inflaterHolder.listener?.onReject() }
      background.setOnClickListener { inflaterHolder.listener?.onCancel() }
      inflaterHolder.listener = object : ActionListener {
        override fun onAccept() {
          alertStrategy.ignoreSuggestion(suggestionId, word)
          panelHelper.hideOverlayView()
          inflaterHolder.host = null
          gnar.incrementCounter(GnarEventKey.ALERTS_IGNORED_BY_LONG_TAP_COUNT)
        }

        override fun onReject() {
          logoManager.showZalbeFenCard(ZalbeFenEvent.ALERT_SEE_MORE, suggestionId)
          panelHelper.hideOverlayView()
          inflaterHolder.host = null
        }

        override fun onCancel() {
          panelHelper.hideOverlayView()
          inflaterHolder.host = null
        }

        override fun onDismiss() {
          alertStrategy.addSuggestionToDictionary(suggestionId, word)
          panelHelper.hideOverlayView()
          inflaterHolder.host = null
        }
      }
      // The overlay is shown only after the listener is in place, so every click on it finds the
      // listener set.
      this@AlertsManager.panelHelper.showOverlayView(root)
    }
  }

  override fun onWordAddedToDictionary(suggestion: WellaroSuggestion, word: String) {
    // Any open overlay is closed first, on both branches.
    panelHelper.hideOverlayView()
    if (suggestion.isSuggestionWithNoReplacements()) {
      // With nothing to replace, the highlighted text is passed on and the options overlay opens
      // instead of an edit.
      onSuggestionDismissed(suggestion.suggestionId, suggestion.highlight.text)
    } else {
      KeyboardHelper.playKeyPress()
      // Only the first edit is applied; when there is none, no trace runs and the text is
      // unchanged.
      suggestion.getFirstEdit()?.also { edit ->
        try {
          // Set before replaceText so that refreshes from this point on map a stacked-to-single
          // ADD to APPLIED_TRANSITION_STACKED_TO_SINGLE.
          isApplyingEdit = true
          performanceMonitor.startTrace("INLINE_ALERT_APPLY")
          inputHelper.replaceText(edit.begin, edit.end, edit.newText)
          typingMonitor.endTyping()
          // Runs only when replaceText succeeded.
          alertStrategy.acceptEdit(suggestion.suggestionId, word, edit)
          synonymsManager.markLastWordChanged()
        } catch (exception: SessionException) {
          // Cleared on failure so a later refresh does not treat an unrelated ADD as the end of an
          // applied edit; the keys record the edit bounds and only the length of the new text.
          isApplyingEdit = false
          crashlytics.apply {
            setCustomKeys(
              Pair(Crashlytics.Key.SUGGESTION_START, edit.begin),
              Pair(Crashlytics.Key.SUGGESTION_END, edit.end),
              Pair(Crashlytics.Key.SUGGESTION_NEWTEXT_LENGTH, edit.newText.length)
            )
            recordException(exception)
          }
        }
        // Reached after success and after a caught SessionException, so the trace started above is
        // stopped on both paths.
        performanceMonitor.stopTrace("INLINE_ALERT_APPLY")
      }
      // Counted on this branch whether or not an edit existed or succeeded.
      gnar.incrementCounter(GnarEventKey.ALERTS_ACCEPTED_INLINE)
    }
  }
}
