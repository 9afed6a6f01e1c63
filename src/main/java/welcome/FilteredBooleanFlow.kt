/*
 * Wraps the welcome-seen flow so that collecting it collects the upstream and forwards only true
 * values downstream; each false value is dropped before the collector sees it.
 */
package welcome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredBooleanFlow(val upstream: WelcomeSeenFlow) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilteredBooleanCollector(collector))
    }

    class FilteredBooleanCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (value as Boolean) downstream.emit(value)
        }
    }
}
