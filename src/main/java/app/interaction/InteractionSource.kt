package app.interaction

import kotlinx.coroutines.flow.SharedFlow

/**
 * Represents a source of [Interaction]s for a component.
 */
interface InteractionSource {

    /**
     * Each collector receives every emission; collecting never completes on its own.
     */
    val interactions: SharedFlow<Interaction>
}
