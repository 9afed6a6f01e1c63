package com.wellaro.tracking.gnar.ping

import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.manager.PingManager
import java.util.concurrent.TimeUnit

/**
 * At most one ping a day: the first event that is not [ignorePing] after a day since the last
 * ping (or ever) brings [newPingEvent] with it.
 */
abstract class BasePingManager<E : BaseEvent>(
    private val pingDataStore: PingDataStore,
    private val timeProvider: TimeProvider,
) : PingManager {

    abstract val E.ignorePing: Boolean

    abstract fun newPingEvent(event: E): E

    override suspend fun createPingEvent(event: BaseEvent): BaseEvent? {
        @Suppress("UNCHECKED_CAST")
        val typed = event as E
        if (typed.ignorePing) return null
        val now = timeProvider.currentTimeMillis()
        val last = pingDataStore.getLastPingTime()
        if (last != null && now < last + TimeUnit.DAYS.toMillis(1)) return null
        pingDataStore.setLastPingTime(now)
        return newPingEvent(typed)
    }
}
