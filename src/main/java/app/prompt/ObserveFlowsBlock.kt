/*
 * Starts, in the given scope, the coroutines that decide when prompts appear and disappear. A
 * rate-app pipeline combines suggestion counts with alert events, passes them through EligibleFlow
 * and RateAppFlow, then shows the rate prompt, tracks the event and stores the prompt time. An
 * update-prompt observer starts next, and a typing pipeline hides any showing prompt.
 */
package app.prompt

import com.wellaro.infra.ext.logD
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import prompt.rate.EligibleFlow
import prompt.rate.ShowPromptSuspendLambda
import prompt.rate.SuggestionCountFlow

class ObserveFlowsBlock(val manager: PromptDisplayManager) : (CoroutineScope) -> Unit {

  override fun invoke(scope: CoroutineScope) {
    val useCase = manager.rateAppPromptDisplayUseCase
    RateAppFlow(
      EligibleFlow(
        combine(
          SuggestionCountFlow(useCase.alertStrategy.wellaroSuggestions()).distinctUntilChanged(),
          useCase.alertStrategy.alertEvents(),
          ShowPromptSuspendLambda(useCase)::invoke
        ).debounce(1000L),
        useCase
      ).flowOn(useCase.dispatcher),
      manager
    ).onEach {
      manager.showPrompt(PromptType.RateApp)
    }.onEach {
      manager.gnarTracker.trackEvent(Event.RatingPromptShowEvent())
      manager.rateAppPromptDisplayUseCase.apply {
        lastPromptTime = timeProvider.currentTimeMillis()
      }
    }.launchIn(scope)

    with(manager) { scope.observeUpdatePromptDisplay() }

    TypingFlow(
      manager.typingMonitor.typingStateFlow,
      manager
    ).onEach {
      manager.logD("Hiding current prompt")
      manager.mutableState.value = PromptState.Hidden
    }.launchIn(scope)
  }
}
