/*
 * Wraps the upstream suggestions flow and forwards only values whose suggestions list has at least
 * one entry; empty results are dropped without any signal to the collector.
 */
package zalbefen

import com.wellaro.sdk.WellaroSuggestions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptySuggestionsFlow constructor(
  val upstream: Flow<WellaroSuggestions>,
) : Flow<WellaroSuggestions> {
  override suspend fun collect(collector: FlowCollector<WellaroSuggestions>) {
    upstream.collect(object : FlowCollector<WellaroSuggestions> {
      override suspend fun emit(value: WellaroSuggestions) {
        if (value.suggestions.isNotEmpty()) {
          collector.emit(value)
        }
      }
    })
  }
}
