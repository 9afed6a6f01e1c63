package app.prompt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on values only while no prompt is showing.
 */
class RateAppFlow(val flow: Flow<Unit>, val manager: PromptDisplayManager) : Flow<Unit> {
  override suspend fun collect(collector: FlowCollector<Unit>) {
    flow.collect { value ->
      if (!manager.mutableState.value.isShowing()) {
        collector.emit(value)
      }
    }
  }
}
