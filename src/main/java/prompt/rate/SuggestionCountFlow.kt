/*
 * Maps each suggestions value from upstream to the number of suggestions it contains, emitting one
 * count per upstream value in the same order.
 */
package prompt.rate

import com.wellaro.sdk.WellaroSuggestions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuggestionCountFlow(
    private val upstream: Flow<WellaroSuggestions>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) =
        upstream.collect(SuggestionCountCollector(collector))

    class SuggestionCountCollector(
        private val collector: FlowCollector<Int>,
    ) : FlowCollector<WellaroSuggestions> {
        override suspend fun emit(value: WellaroSuggestions) {
            collector.emit(value.suggestions.size)
        }
    }
}
