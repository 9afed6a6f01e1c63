/*
 * Answers each feedback click by emitting CloseDirection into the view model's mutable event flow.
 */
package app.rate

import com.wellaro.host.rate.RateAppViewModel
import kotlinx.coroutines.flow.FlowCollector

class FeedbackClickedCollector(
    private val model: RateAppViewModel
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        model.mutableEvents.emit(
            value = RateAppDirection.CloseDirection
        )
    }
}
