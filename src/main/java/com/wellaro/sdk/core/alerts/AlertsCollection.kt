/*
 * Keeps alerts in a list guarded by a coroutine Mutex, so each suspend operation adds, finds,
 * removes or rewrites entries under the lock. get returns a new list sorted by begin through
 * order, and isRepeated treats two visible alerts with equal begin and replacements as repeats.
 */
package com.wellaro.sdk.core.alerts

import com.wellaro.sdk.core.icore.Alert
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AlertsCollection {
    private val alerts = mutableListOf<Alert>()
    private val mutex = Mutex()

    val size: Int
        get() = alerts.size

    suspend fun add(alert: Alert) = mutex.withLock {
        alerts.add(alert)
    }

    suspend fun clear() = mutex.withLock {
        alerts.clear()
    }

    // Keeps only the alerts matching the filter, transformed; returns the alerts that were dropped.
    suspend fun filterAndTransform(
        filter: (Alert) -> Boolean,
        transform: (Alert) -> Alert,
    ): List<Alert> = mutex.withLock {
        val hidden = mutableListOf<Alert>()
        val toTransform = mutableListOf<Alert>()
        alerts.forEach { alert ->
            if (filter(alert)) {
                toTransform.add(alert)
            } else {
                hidden.add(alert)
            }
        }
        // Transforms run before the list is cleared, so a throwing transform leaves the stored
        // alerts unchanged.
        val newAlertsList = toTransform.map { alert -> transform(alert) }
        alerts.clear()
        alerts.addAll(newAlertsList)
        hidden
    }

    suspend fun find(alertId: Int): Alert? = mutex.withLock {
        alerts.find { alert ->
            alert.id == alertId
        }
    }

    suspend fun get(): List<Alert> = mutex.withLock {
        alerts.sortedWith(alertsComparator)
    }

    suspend fun isEmpty(): Boolean = mutex.withLock {
        alerts.isEmpty()
    }

    suspend fun remove(alertId: Int): Boolean = mutex.withLock {
        // Removes every alert with that id, not only the first, and returns true if any was
        // removed.
        alerts.removeAll { alert -> alert.id == alertId }
    }

    suspend fun removeAllMatching(
        filter: (Alert) -> Boolean,
    ): Boolean = mutex.withLock {
        alerts.removeAll { alert -> filter(alert) }
    }

    suspend fun remove(alert: Alert): Boolean = mutex.withLock {
        // Removes only the first element equal to alert.
        alerts.remove(alert)
    }

    companion object {
        /**
         * Both alerts must be visible: same begin and replacements with one hidden still gives
         * false.
         */
        val isRepeated: (Alert, Alert) -> Boolean = { alert1, alert2 ->
            order(alert1) == order(alert2)
                    && alert1.replacements == alert2.replacements
                    && !alert1.isHidden
                    && !alert2.isHidden
        }

        /**
         * Ascending by begin, and sortedWith is stable, so equal begins keep insertion order.
         */
        private val alertsComparator: Comparator<Alert> = Comparator { left, right ->
            order(left).compareTo(order(right))
        }

        fun order(alert: Alert): Int =
            alert.begin
    }
}
