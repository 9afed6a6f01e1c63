/*
 * Logs engine exceptions locally and sends them to Sumo Logic at error level; other engine events
 * are ignored.
 */
package app.keyboard

import co.quavinia.fleksy.core.bus.events.EngineEvent
import com.wellaro.infra.ext.logE
import com.wellaro.tracking.sumologic.SumoLogicTracker

internal class EngineExceptionHandler(
    private val delegate: KeyboardServiceDelegate,
) : (EngineEvent) -> Unit {
    override fun invoke(event: EngineEvent) {
        when (event) {
            is EngineEvent.Exception -> {
                delegate.logE("SDK Exception '${event.message}'")
                delegate.sumoLogicTracker.sendExceptionLog(
                    SumoLogicTracker.LogLevel.ERROR,
                    event.message ?: "Engine Exception",
                )
            }
            else -> Unit
        }
    }
}
