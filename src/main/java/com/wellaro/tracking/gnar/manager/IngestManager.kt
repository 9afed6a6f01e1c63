/*
 * Contract for sending a typed JSON event and getting a work result.
 */
package com.wellaro.tracking.gnar.manager

import com.wellaro.infra.work.WorkScheduler
import org.json.JSONObject

interface IngestManager {
  suspend fun track(type: String, event: JSONObject): WorkScheduler.WorkResult
}
