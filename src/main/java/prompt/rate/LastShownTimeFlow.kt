/*
 * Adapts a nullable Long flow into a non-null one: each upstream value passes through a private
 * collector, and a missing time reaches downstream as -1.
 */
package prompt.rate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastShownTimeFlow(private val upstream: Flow<Long?>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LastShownTimeCollector(collector))
    }

    private class LastShownTimeCollector(private val downstream: FlowCollector<Long>) :
        FlowCollector<Long?> {
        override suspend fun emit(value: Long?) {
            downstream.emit(value ?: -1)
        }
    }
}
