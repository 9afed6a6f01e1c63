/*
 * Filters an untyped state flow down to its DownloadState.Started values and re-emits each one to
 * the collector; since StateFlow never completes, collecting suspends until cancelled.
 */
package app.languages2

import app.language2.DownloadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class DownloadStartFlow(
        private val upstream: StateFlow<Any>
) : Flow<DownloadState.Started> {

    override suspend fun collect(collector: FlowCollector<DownloadState.Started>) {
        upstream.collect {
            if (it is DownloadState.Started) {
                collector.emit(it)
            }
        }
    }
}
