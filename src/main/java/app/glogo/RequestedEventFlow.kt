package app.glogo

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom Flow that transforms CapiEvent emissions, extracting a boolean representation of the 'Requested' state.
 *
 * This flow converts CapiEvent instances into a boolean value, where:
 * - True is emitted when the event is a 'Requested' event
 * - False is emitted for all other event types
 *
 * @param upstream An input flow of CapiEvent objects that this flow will transform
 */
internal class RequestedEventFlow(
    private val upstream: AnimationEventFilterFlow
) : Flow<Boolean> {
    /**
     * Collects CapiEvent emissions, transforming them into boolean values.
     *
     * This method maps events from the upstream Flow, converting each CapiEvent into a boolean:
     * - True for CapiEvent.Requested
     * - False for all other event types
     *
     * @param collector A FlowCollector that receives the transformed boolean values.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream passes only Requested and Finished, so false here always means a Finished
        // event. Every event yields exactly one Boolean, so repeated events emit repeated values.
        upstream.collect { value ->
            collector.emit(value is CapiEvent.Requested)
        }
    }
}
