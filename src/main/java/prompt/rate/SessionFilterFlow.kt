package prompt.rate

import com.wellaro.infra.lifecycle.ImeState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class SessionFilterFlow(private val upstream: StateFlow<ImeState>) : Flow<ImeState.Session> {
    override suspend fun collect(collector: FlowCollector<ImeState.Session>) {
        upstream.collect(SessionFilterCollector(collector))
    }

    private class SessionFilterCollector(private val downstream: FlowCollector<ImeState.Session>) :
        FlowCollector<ImeState> {

        override suspend fun emit(value: ImeState) {
            // Only Session states pass. As a StateFlow, the upstream delivers its current value
            // first.
            if (value is ImeState.Session) {
                downstream.emit(value)
            }
        }
    }
}
