/*
 * Adapts a nullable display-time flow into a Long flow, forwarding every upstream emission as it
 * arrives.
 */
package app.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisplayTimeFlow(private val upstream: Flow<Long?>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) =
        upstream.collect(DisplayTimeCollector(collector))

    private class DisplayTimeCollector(private val collector: FlowCollector<Long>) : FlowCollector<Long?> {
        override suspend fun emit(value: Long?) {
            // A missing timestamp is emitted as -1, so collectors never see null.
            collector.emit(value ?: -1)
        }
    }
}
