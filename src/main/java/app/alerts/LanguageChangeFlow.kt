package app.alerts

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the language-change events of the upstream flow.
internal class LanguageChangeFlow(private val upstream: Flow<CapiEvent>) : Flow<CapiEvent.LanguageChanged> {
    override suspend fun collect(collector: FlowCollector<CapiEvent.LanguageChanged>) {
        // Other events are dropped; each collect starts a new collection of the upstream flow.
        upstream.collect { if (it is CapiEvent.LanguageChanged) collector.emit(it) }
    }
}
