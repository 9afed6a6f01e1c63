/*
 * Maps each upstream Boolean to a View visibility: true becomes VISIBLE and false becomes GONE,
 * which takes no layout space.
 */
package app.account.transform

import android.view.View.GONE
import android.view.View.VISIBLE
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibilityFlow(private val upstream: Flow<Boolean>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            collector.emit(if (it) VISIBLE else GONE)
        }
    }
}
