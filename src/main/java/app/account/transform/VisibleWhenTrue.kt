package app.account.transform

import android.view.View.GONE
import android.view.View.VISIBLE
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The inverse of emitGoneWhenTrue: true gives VISIBLE, false gives GONE.
 */
suspend fun Flow<Boolean>.emitVisibleWhenTrue(collector:FlowCollector<Int>) {
    this.collect {
        collector.emit(
            if(!it)
                GONE
            else
                VISIBLE
        )
    }
}
