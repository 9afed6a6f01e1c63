/*
 * Defines an alerts contract: callers watch alert events and visible or hidden alert lists as
 * flows, and change alerts through suspend calls, mostly by alert id.
 */
package com.wellaro.sdk.core.alerts

import com.wellaro.sdk.core.icore.Alert
import kotlinx.coroutines.flow.Flow

interface AlertsModel {
    interface AlertsBinderListener {
        fun currentTextUpdated(currentText: String)
    }

    /**
     * Each update carries the visible and hidden alert lists together as one value.
     */
    data class AlertsUpdate(val visibleAlerts: List<Alert>, val hiddenAlerts: List<Alert>)

    val alertEvents: Flow<AlertEvent>
    val alertsUpdate: Flow<AlertsUpdate>

    suspend fun resetBinder()
    suspend fun shiftAlerts(startIndex: Int, shiftingOffset: Int)
    suspend fun finishRevision(revisionId: Int)
    suspend fun remove(alertId: Int)
    suspend fun addToDictionary(alertId: Int)
    suspend fun ignore(alertId: Int)
    suspend fun apply(alertId: Int)
    suspend fun add(alert: Alert)
}
