package app.interaction

/**
 * An [InteractionSource] that allows a producer to [emit] [Interaction]s.
 */
interface MutableInteractionSource : InteractionSource {

    public suspend fun emit(interaction: Interaction)

    /**
     * Non-suspending; returns false when the interaction could not be emitted.
     */
    public fun tryEmit(interaction: Interaction): Boolean
}
