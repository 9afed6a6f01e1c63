/*
 * Adapts a nullable launch-time flow to non-null values; null becomes -1 and any other value, such
 * as 1234, passes through unchanged.
 */
package welcome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstAppLaunchFlow(private val flow: Flow<Long?>) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(FirstAppLaunchCollector(collector))
    }

    private class FirstAppLaunchCollector(private val collector: FlowCollector<Long>) : FlowCollector<Long?> {
        override suspend fun emit(value: Long?) {
            collector.emit(value ?: -1)
        }
    }
}
