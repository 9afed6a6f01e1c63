/*
 * Stores the pending count on the use case for any alert event, and an Accepted event also
 * increments both the session and open counts.
 */
package prompt.rate

import com.wellaro.sdk.core.alerts.AlertEvent

class ShowPromptSuspendLambda(private val useCase: RateAppPromptDisplayUseCase) {

    suspend operator fun invoke(pendingCount: Int, event: AlertEvent) {
        useCase.pendingCount = pendingCount
        if (event is AlertEvent.Accepted) {
            useCase.sessionCount++
            useCase.openCount++
        }
    }
}
