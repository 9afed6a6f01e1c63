/*
 * Maps a nullable Boolean flow to a strict one: only true stays true, while null and false both
 * become false, so an unset value reads as false.
 */
package welcome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WelcomeSeenFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(WelcomeSeenCollector(collector))
    }

    private class WelcomeSeenCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            collector.emit(value == true)
        }
    }
}
