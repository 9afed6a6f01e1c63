/*
 * Samples connection latency on roughly one connection in ten: when sampled, the first ten ping
 * send times and pong receive times go into matching slots, and once the tenth pong arrives the
 * differences are published on a shared flow. The connection code must call onConnectionOpened
 * before pings are counted and report each ping and pong as it happens.
 */
package com.wellaro.sdk.core.capi.utils

import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.di.ActiveSessionScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.random.Random

/*
* Measures CAPI ping/pong round-trip times and reports them as latency samples.
*/
class CapiPings(
    @ActiveSessionScope private val scope: CoroutineScope,
    private val timeProvider: TimeProvider
) {

    var isPingRequired: Boolean = false
        private set
    private var sendTimes: LongArray = LongArray(NUM_LATENCY_TIMES)
    private var receiveTimes: LongArray = LongArray(NUM_LATENCY_TIMES)
    private var sendTimesIdx: Int = 0
    private var receiveTimesIdx: Int = 0

    private val latencyReport = MutableSharedFlow<LongArray>()

    private fun flushLatencyTimes() {
        if (sendTimes.size != sendTimesIdx || receiveTimes.size != receiveTimesIdx ||
                sendTimesIdx != receiveTimesIdx) {
            return
        }
        // Pairs sends and receives by index, so it assumes pongs arrive in the order pings were
        // sent; a ping sent at 100 and answered at 145 yields 45.
        val latencyReport = LongArray(receiveTimesIdx)
        for (i in 0 until receiveTimesIdx) {
            latencyReport[i] = receiveTimes[i] - sendTimes[i]
        }

        // The flow has no replay, so a report emitted while nobody collects is lost.
        scope.launch { this@CapiPings.latencyReport.emit(latencyReport) }
    }

    internal fun onConnectionOpened() {
        // Latency is sampled on about one connection in ten
        if (Random.nextInt(10) == 0) {
            isPingRequired = true
            sendTimes = LongArray(NUM_LATENCY_TIMES)
            receiveTimes = LongArray(NUM_LATENCY_TIMES)
            sendTimesIdx = 0
            receiveTimesIdx = 0
        }
    }

    internal fun onConnectionClosed() {
        isPingRequired = false
    }

    internal fun onPingMessageSend() {
        // After ten sends further pings are ignored until the next sampled connection resets the
        // arrays.
        if (sendTimesIdx == sendTimes.size) return
        sendTimes[sendTimesIdx++] = timeProvider.currentTimeMillis()
    }

    internal fun onPongMessageReceived() {
        if (receiveTimesIdx < receiveTimes.size) {
            receiveTimes[receiveTimesIdx++] = timeProvider.currentTimeMillis()
            if (receiveTimesIdx == receiveTimes.size) {
                flushLatencyTimes()
            }
        }
    }

    internal fun latencyReport(): SharedFlow<LongArray> = latencyReport

    companion object {
        private const val NUM_LATENCY_TIMES = 10
    }
}
