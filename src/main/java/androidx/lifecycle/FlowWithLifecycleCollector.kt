/*
 * Sends each flow item into this channel while the lifecycle is at least minActiveState, then
 * closes the channel normally once repeatOnLifecycle returns.
 */
package androidx.lifecycle

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

private suspend fun <T> ProducerScope<T>.flowWithLifecycleCollector(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State,
    flow: Flow<T>
) {
  lifecycle.repeatOnLifecycle(minActiveState) {
    flow.collect { send(it) }
  }
  close(null)
}
