/*
 * Turns a flow of nullable Booleans into a flow of plain Booleans by forwarding each upstream
 * value through a wrapping collector.
 */
package app.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedBooleanFlow(private val upstream: Flow<Boolean?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(BooleanCollector(collector))

    private class BooleanCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            // true and false pass unchanged; only null is emitted as false.
            collector.emit(value ?: false)
        }
    }
}
