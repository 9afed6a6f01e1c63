/*
 * Gathers session properties while a service session runs and sends them as one ingest event when
 * the session stops. On each Started state the builder is fed the session data; on each Stopped
 * state a coroutine in the non-observing scope builds the property map, tracks it and clears the
 * builder.
 */
package com.wellaro.widget.tracking.ingest

import com.wellaro.infra.annotation.AutoServiceLifecycle
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.ext.logV
import com.wellaro.infra.lifecycle.ServiceLifecycle
import com.wellaro.infra.lifecycle.ServiceState
import com.wellaro.tracking.gnar.manager.IngestManager
import kotlinx.coroutines.launch
import org.json.JSONObject

class SessionEndIngestTracker(
    serviceLifecycle: ServiceLifecycle,
    private val ingestManager: IngestManager,
    private val nonObservingScope: NonObservingScope,
    private val eventBuilder: SessionEndEventBuilder
) : AutoServiceLifecycle {

    init {
        serviceLifecycle.repeatOnState(ServiceState.Session.Started) {
            eventBuilder.populateSessionData(it)
        }

        serviceLifecycle.repeatOnState(ServiceState.Session.Stopped) {
            nonObservingScope.launch {
                trackSessionEnd()
            }
        }
    }

    private suspend fun trackSessionEnd() {
        val sessionData = eventBuilder.buildSessionData()
        val json = JSONObject(sessionData)
        ingestManager.track("ingestSessionEndEvent", json)
        // Runs after track, so the next session starts from empty data; it is skipped if track
        // throws.
        eventBuilder.reset()

        logV {
            "Session end properties: $sessionData"
        }
    }
}
