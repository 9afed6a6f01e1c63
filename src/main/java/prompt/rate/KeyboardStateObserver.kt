/*
 * Keeps the use case's counters in step with input sessions: a started session refreshes them, and
 * a stopped one resets them.
 */
package prompt.rate

import com.wellaro.infra.lifecycle.ImeState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class KeyboardStateObserver(
    private val useCase: RateAppPromptDisplayUseCase,
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        // flowOn moves the upstream work onto the use case's dispatcher, and launchIn ties the
        // collection job to the given scope, so it lasts until that scope is cancelled.
        SessionFilterFlow(useCase.imeStateProvider.state).onEach { state ->
            when (state) {
                ImeState.Session.Started -> useCase.refreshCounters()
                ImeState.Session.Stopped -> useCase.resetCounters()
                else -> Unit
            }
        }.flowOn(useCase.dispatcher).launchIn(scope)
    }
}
