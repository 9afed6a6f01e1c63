package app.glogo

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom Flow implementation that filters CapiEvent emissions,
 * allowing only Requested and Finished event types to pass through.
 *
 * This class provides a mechanism to selectively filter upstream Flow events,
 * ensuring that only specific animation-related events are forwarded to the downstream collector.
 *
 * @property upstream The source Flow from which CapiEvent emissions originate.
 */
internal class AnimationEventFilterFlowAlt(
    private val upstream: Flow<CapiEvent>
) : Flow<CapiEvent> {
    /**
     * Collects events from the upstream flow, filtering specific event types.
     * Only CapiEvent.Requested and CapiEvent.Finished events will be emitted to the downstream collector.
     *
     * @param collector The FlowCollector that will receive filtered events.
     *                  Events that do not match the specified types will be ignored.
     */
    override suspend fun collect(collector: FlowCollector<CapiEvent>) {
        // Same filter as AnimationEventFilterFlow. FinishedEventFlow takes this type and
        // RequestedEventFlow takes the other, so a change to one filter must be copied to the
        // other.
        upstream.collect { value ->
            if (value is CapiEvent.Requested || value is CapiEvent.Finished) {
                // Every other event type is dropped silently. An empty upstream completes without
                // emitting anything.
                collector.emit(value)
            }
        }
    }
}
