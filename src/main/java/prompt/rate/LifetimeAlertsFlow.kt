/*
 * Adapts a nullable Int flow into a non-null one: each upstream value passes through a private
 * collector, so an absent alert count reaches downstream as 0.
 */
package prompt.rate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LifetimeAlertsFlow(private val upstream: Flow<Int?>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(LifetimeAlertsCollector(collector))
    }

    private class LifetimeAlertsCollector(private val downstream: FlowCollector<Int>) :
        FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            downstream.emit(value ?: 0)
        }
    }
}
