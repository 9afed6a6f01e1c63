/*
 * Publishes interactions through a single shared flow that both emit paths feed and every
 * collector of interactions reads.
 */
package app.interaction

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class MutableInteractionSourceImpl : MutableInteractionSource {

    /**
     * Dropping the oldest of 16 extra buffer slots means emit never suspends and tryEmit always
     * succeeds.
     */
    private val flow = MutableSharedFlow<Interaction>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val interactions: SharedFlow<Interaction> = flow

    override fun tryEmit(interaction: Interaction): Boolean {
        return flow.tryEmit(interaction)
    }

    override suspend fun emit(interaction: Interaction) {
        flow.emit(interaction)
    }
}
