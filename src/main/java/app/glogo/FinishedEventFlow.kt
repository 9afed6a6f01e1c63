package app.glogo

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that transforms CapiEvent emissions to boolean values, indicating whether the event is a Finished event.
 * This flow converts upstream CapiEvent emissions into boolean values:
 * - `true` when the event is a CapiEvent.Finished
 * - `false` for all other event types
 *
 * @param upstream The source Flow emitting CapiEvent instances to be processed
 */
internal class FinishedEventFlow(
    private val upstream: AnimationEventFilterFlow
) : Flow<Boolean> {
    /**
     * Collects CapiEvent emissions, transforming them into boolean values.
     *
     * This method overrides the collect method from the Flow interface and maps the upstream CapiEvent emissions,
     * converting each event to a boolean value. Specifically, it checks if the collected event is an instance
     * of CapiEvent.Finished and emits:
     * - `true` if the event is a CapiEvent.Finished
     * - `false` for all other event types
     *
     * @param collector The FlowCollector that receives the boolean-transformed events.
     *                   Each emitted value represents whether the original event was a Finished event.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream passes only Requested and Finished, so false here always means a Requested
        // event. Nothing is deduplicated, so consecutive Finished events each emit true. Each
        // collect restarts the whole upstream chain.
        upstream.collect { value ->
            collector.emit(value is CapiEvent.Finished)
        }
    }
}
