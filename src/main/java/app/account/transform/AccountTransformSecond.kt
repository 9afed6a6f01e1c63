package app.account.transform

import android.view.View.GONE
import android.view.View.VISIBLE
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The inverse of AccountTransformFirst: true gives VISIBLE, false gives GONE.
 */
suspend fun Flow<Boolean>.AccountTransformSecond(flow:FlowCollector<Int>) {
    this.collect {
        flow.emit(
            if(!it)
                GONE
            else
                VISIBLE
        )
    }
}
