/*
 * Keeps the current set of alerts in an AlertsCollection and publishes it through two flows:
 * alertsUpdate holds the latest split into visible and hidden alerts, and alertEvents streams one
 * event per change. Each mutating method first changes the collection, then emits its event, then
 * calls notify. notify reads the whole collection again and emits a fresh snapshot. Removal by id
 * goes through removeMatchingAlerts, which also drops alerts that AlertsCollection.isRepeated
 * pairs with the target.
 */
package com.wellaro.sdk.core.alerts

import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logV
import com.wellaro.infra.ext.shiftedBy
import com.wellaro.sdk.core.icore.Alert
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class OnlineAlertsModel(
    private val alertsCollection: AlertsCollection
) : AlertsModel {

    /**
     * A StateFlow replays only its latest value, so a new collector sees the current split at
     * once; it starts as two empty lists.
     */
    override val alertsUpdate = MutableStateFlow(AlertsModel.AlertsUpdate(emptyList(), emptyList()))
    /**
     * With 128 slots of extra buffer, emit suspends only once 128 events are waiting on a slow
     * collector.
     */
    override val alertEvents = MutableSharedFlow<AlertEvent>(extraBufferCapacity = 128)

    private fun getHiddenAlerts(alerts: List<Alert>): List<Alert> =
        alerts.filter { it.isHidden }

    // Visible alerts are de-duplicated by their order and replacements
    private fun getVisibleAlerts(alerts: List<Alert>): List<Alert> =
        alerts.filterNot { it.isHidden }.distinctBy { alert -> Pair(AlertsCollection.order(alert), alert.replacements) }

    /**
     * The snapshot is rebuilt from the collection each time rather than patched, so it cannot
     * drift from the stored alerts.
     */
    private suspend fun notify() {
        val alerts = alertsCollection.get()
        val visibleAlerts = getVisibleAlerts(alerts)
        val hiddenAlerts = getHiddenAlerts(alerts)
        logI("Notify alerts updated, visible: ${visibleAlerts.size}, hidden ${hiddenAlerts.size}")
        alertsUpdate.emit(AlertsModel.AlertsUpdate(visibleAlerts, hiddenAlerts))
    }

    /**
     * Returns false for an unknown id without touching the collection; otherwise it returns
     * whatever removeAllMatching reports.
     */
    private suspend fun removeMatchingAlerts(alertId: Int): Boolean {
        val alert = alertsCollection.find(alertId)
        return if (alert == null) {
            false
        } else {
            alertsCollection.removeAllMatching { it.id == alertId || AlertsCollection.isRepeated(it, alert) }
        }
    }

    override suspend fun add(alert: Alert) {
        logD("Adding alert [${alert.id}] hidden=${alert.isHidden}")
        alertsCollection.add(alert)
        alertEvents.emit(AlertEvent.Added(alert.id))
        notify()
    }

    override suspend fun addToDictionary(alertId: Int) {
        logI("Adding to dictionary alert [$alertId]")
        if (removeMatchingAlerts(alertId)) {
            alertEvents.emit(AlertEvent.AddedToDictionary(alertId))
        }
        // notify runs even when nothing was removed.
        notify()
    }

    override suspend fun apply(alertId: Int) {
        logI("Applying alert [$alertId]")
        removeMatchingAlerts(alertId)
        // Unlike ignore and remove, Accepted is emitted even if the id was not found.
        alertEvents.emit(AlertEvent.Accepted(alertId))
        notify()
    }

    override suspend fun finishRevision(revisionId: Int) {
        alertEvents.emit(AlertEvent.RevisionFinished(revisionId))
        logI("Finished revision [$revisionId]")
    }

    override suspend fun ignore(alertId: Int) {
        logI("Ignoring alert [$alertId]")
        if (removeMatchingAlerts(alertId)) {
            alertEvents.emit(AlertEvent.Ignored(alertId))
            notify()
        }
    }

    override suspend fun remove(alertId: Int) {
        logD("Removing alert [$alertId]")
        if (removeMatchingAlerts(alertId)) {
            alertEvents.emit(AlertEvent.Removed(alertId))
            notify()
        }
    }

    override suspend fun resetBinder() {
        logV("Resetting binder")
        // The size is read before clear, so Reset carries the number of alerts dropped.
        val actionableAlertsCount = alertsCollection.get().size
        alertsCollection.clear()
        alertEvents.emit(AlertEvent.Reset(actionableAlertsCount))
        notify()
    }

    override suspend fun shiftAlerts(startIndex: Int, shiftingOffset: Int) {
        logV("Shifting alerts by [$shiftingOffset] starting from [$startIndex]")

        val alertsToRemove = alertsCollection.filterAndTransform(
            // Alerts whose highlight does not strictly contain the start index
            filter = { startIndex <= it.highlightBegin || startIndex >= it.highlightEnd },
            transform = { alert ->
                if (alert.highlightBegin >= startIndex) {
                    // For example, with startIndex 5 and offset 3, a highlight of 10..15 moves by
                    // 3, while a highlight of 2..4 is left unchanged.
                    alert.copy(
                        begin = alert.begin.shiftedBy(shiftingOffset),
                        end = alert.end.shiftedBy(shiftingOffset),
                        highlightBegin = alert.highlightBegin.shiftedBy(shiftingOffset),
                        highlightEnd = alert.highlightEnd.shiftedBy(shiftingOffset),
                        transformJSON = alert.transformJSON?.addDelta(shiftingOffset)
                    )
                } else {
                    alert
                }
            }
        )

        // Each alert returned by filterAndTransform gets a Removed event before the single
        // snapshot update.
        alertsToRemove.forEach { alertEvents.emit(AlertEvent.Removed(it.id)) }

        notify()
    }
}
