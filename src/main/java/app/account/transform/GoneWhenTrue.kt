/*
 * Maps each Boolean from the flow to a visibility code for the collector: true becomes GONE and
 * false becomes VISIBLE.
 */
package app.account.transform

import android.view.View.GONE
import android.view.View.VISIBLE
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun Flow<Boolean>.emitGoneWhenTrue(collector:FlowCollector<Int>) {
    this.collect {
        collector.emit(
          if(it)
            GONE
          else
            VISIBLE
        )
    }
}
