/*
 * Wraps an upstream alert event flow so that each collector sees only Added, Removed, Accepted,
 * Ignored and AddedToDictionary events. Collecting the wrapper collects the upstream flow through
 * a filtering collector. That collector forwards matching events to the downstream collector and
 * silently drops every other subtype, such as RevisionFinished or Reset.
 */
package app.alerts

import com.wellaro.sdk.core.alerts.AlertEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AlertEventFlow(private val upstream: Flow<AlertEvent>) : Flow<AlertEvent> {
    override suspend fun collect(collector: FlowCollector<AlertEvent>) {
        upstream.collect(AlertEventFilter(collector))
    }

    internal class AlertEventFilter<T>(private val downstream: FlowCollector<AlertEvent>) :
        FlowCollector<T> {

        override suspend fun emit(value: T) {
            val event = value as AlertEvent
            when (event) {
                is AlertEvent.Added,
                is AlertEvent.Removed,
                is AlertEvent.Accepted,
                is AlertEvent.Ignored,
                is AlertEvent.AddedToDictionary
                -> downstream.emit(event)
                else -> {}
            }
        }
    }
}
