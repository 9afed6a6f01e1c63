/*
 * Filters a typing-state flow using the prompt manager's state, read afresh for each incoming
 * value rather than once at collection.
 */
package app.prompt

import co.quavinia.fleksy.core.bus.text.TypingMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on typing events only while a prompt is showing and the user is typing.
 */
class TypingFlow(
  val flow: Flow<TypingMonitor.Companion.IsTyping>,
  val manager: PromptDisplayManager
) : Flow<TypingMonitor.Companion.IsTyping> {

  override suspend fun collect(collector: FlowCollector<TypingMonitor.Companion.IsTyping>) {
    flow.collect(
      object : FlowCollector<TypingMonitor.Companion.IsTyping> {

        override suspend fun emit(value: TypingMonitor.Companion.IsTyping) {
          // Values that arrive while no prompt is showing are dropped, not held, so earlier typing
          // is never replayed once a prompt appears.
          if (!manager.mutableState.value.isShowing()) {
            return
          }
          val isTyping = value.isTyping
          if (isTyping) {
            collector.emit(value)
          }
        }
      }
    )
  }
}
