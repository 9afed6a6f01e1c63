/*
 * A flow body that emits Unit once after the initial delay, then once every period forever.
 */
package host.support

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class TickerFlowCollector(
    private val initialDelayMillis: Long,
    private val periodMillis: Long
) : suspend (FlowCollector<Unit>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Unit>) {
        delay(initialDelayMillis)
        collector.emit(Unit)

        // The loop never ends by itself; it stops only when the collecting coroutine is cancelled
        // while inside delay or emit.
        while (true) {
            delay(periodMillis)
            collector.emit(Unit)
        }
    }
}
