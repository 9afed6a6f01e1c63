package app.glogo

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow implementation that filters CapiEvent emissions,
 * allowing only Requested and Finished events to pass through.
 *
 * This flow acts as a selective filter for animation-related events,
 * discarding all other types of event emissions from the upstream Flow.
 *
 * @param upstream The source Flow that emits various CapiEvent types
 */
internal class AnimationEventFilterFlow(
    private val upstream: Flow<CapiEvent>
) : Flow<CapiEvent> {
    /**
     * Collects CapiEvent emissions, filtering events based on their type.
     *
     * This method applies a custom filtering logic to the upstream Flow, passing through only events that are instances of either 'Requested' or 'Finished'.
     *
     * @param collector The FlowCollector that receives the filtered events.
     *                  Only events of specific types will be forwarded to this collector.
     */
    override suspend fun collect(collector: FlowCollector<CapiEvent>) {
        // This is a cold flow: each collect starts a fresh upstream collection, so two collectors
        // mean two upstream subscriptions.
        upstream.collect { value ->
            if (value is CapiEvent.Requested || value is CapiEvent.Finished) {
                // Emission happens inside the upstream collect block, so downstream runs in the
                // upstream's coroutine context, with no buffering or reordering.
                collector.emit(value)
            }
        }
    }
}
