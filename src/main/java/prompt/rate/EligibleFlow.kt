/*
 * Wraps a flow of unit signals so that each upstream signal reaches the downstream collector only
 * if the typing state and the counters of the shared use case pass a fixed set of checks. collect
 * hands upstream a filtering collector that reads the use case's mutable fields again on every
 * emit. The outcome therefore depends on whatever values those fields hold when a signal arrives.
 */
package prompt.rate

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EligibleFlow(
    private val upstream: Flow<Unit>,
    private val useCase: RateAppPromptDisplayUseCase,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) =
        upstream.collect(EligibleCollector(collector, useCase))

    // Lets a value through only while the user isn't typing and all rate prompt criteria are met.
    class EligibleCollector(
        private val collector: FlowCollector<Unit>,
        private val useCase: RateAppPromptDisplayUseCase,
    ) : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            if (useCase.typingMonitor.isTyping()) return

            // Example: a first use time 3 days ago gives toDays 3, which is below 7, so the signal
            // is dropped. A value of -1 means no time is recorded, and it never blocks here.
            val isFirstUseWithinRange = useCase.firstUseTime != -1L && TimeUnit.MILLISECONDS.toDays(
                useCase.timeProvider.currentTimeMillis() - useCase.firstUseTime) < 7
            val condition = useCase.lastPromptTime == -1L &&
                    useCase.typingCount < 2 &&
                    useCase.daysSinceFirstUse >= 1 &&
                    useCase.sessionCount >= 2 &&
                    useCase.pendingCount == 0 &&
                    useCase.openCount >= 6 &&
                    !isFirstUseWithinRange
            if (condition) {
                collector.emit(value)
            }
        }
    }
}
