/*
 * Narrows a shared stream of IME states to its session states and drops every other kind before
 * the downstream collector sees it; collection does not end on its own because the source is a
 * SharedFlow.
 */
package prompt.rate

import com.wellaro.infra.lifecycle.ImeState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class SessionFilterFlow(private val upstream: SharedFlow<ImeState>) : Flow<ImeState.Session> {
    override suspend fun collect(collector: FlowCollector<ImeState.Session>) {
        // Each collect call starts a new subscription with its own filtering collector.
        upstream.collect(SessionFilterCollector(collector))
    }

    private class SessionFilterCollector(private val downstream: FlowCollector<ImeState.Session>) :
        FlowCollector<ImeState> {

        override suspend fun emit(value: ImeState) {
            // Only Session states pass. The upstream replays its latest state first.
            if (value is ImeState.Session) {
                downstream.emit(value)
            }
        }
    }
}
