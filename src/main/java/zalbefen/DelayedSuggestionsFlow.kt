/*
 * Delays each non-empty suggestions value by 200 ms, then passes it on only if the shared tone
 * flag is still false.
 */
package zalbefen

import com.wellaro.sdk.WellaroSuggestions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DelayedSuggestionsFlow(upstream: NonEmptySuggestionsFlow, val toneState: Ref.BooleanRef) :
  Flow<WellaroSuggestions> {
  val upstream: Flow<WellaroSuggestions> = upstream

  override suspend fun collect(collector: FlowCollector<WellaroSuggestions>) {
    upstream.collect(object : FlowCollector<WellaroSuggestions> {
      override suspend fun emit(value: WellaroSuggestions) {
        // Wait briefly so a tone event can arrive before the check
        delay(200)
        // The flag is a mutable reference that this class never resets, so once another writer
        // sets it true, every later value is dropped.
        if (!toneState.element) {
          collector.emit(value)
        }
      }
    })
  }
}
