package com.wellaro.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkSentinelTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    fun networkCallbackReachesRegisteredListeners() {
        val sentinel = NetworkSentinel.getInstance()
        val connected = CountDownLatch(1)
        val listener = object : NetworkSentinel.NetworkSentinelListner {
            override fun onConnected() = connected.countDown()
            override fun onDisconnected() {}
        }
        sentinel.registerListener(listener)
        sentinel.registerListener(listener)
        sentinel.registerBroadcast(context)

        val callbacks = shadowOf(connectivityManager).networkCallbacks
        assertEquals(1, callbacks.size)
        callbacks.first().onAvailable(ShadowNetwork.newInstance(1))

        assertTrue(connected.await(5, TimeUnit.SECONDS))
        assertTrue(sentinel.isNetworkAvailable)
        sentinel.unregisterReceiver(context)
        sentinel.unregisterListener(listener)
        assertTrue(shadowOf(connectivityManager).networkCallbacks.isEmpty())
    }

    @Test
    fun aListenerThatUnregistersItselfWhenDisconnectedLeavesTheOthersNotified() {
        val sentinel = NetworkSentinel.getInstance()
        var disconnected = 0
        val once = object : NetworkSentinel.NetworkSentinelListner {
            override fun onConnected() {}
            override fun onDisconnected() = sentinel.unregisterListener(this)
        }
        val listener = object : NetworkSentinel.NetworkSentinelListner {
            override fun onConnected() {}
            override fun onDisconnected() { disconnected++ }
        }
        sentinel.registerListener(once)
        sentinel.registerListener(listener)
        sentinel.onBroadcast(false)
        sentinel.unregisterListener(once)
        sentinel.unregisterListener(listener)
        assertEquals(1, disconnected)
    }

    @Test
    fun networkStateFallsBackToTheActiveNetworkAndReportsOnlyConnected() {
        val reported = mutableListOf<Boolean>()
        NetworkState.setNetworkState(false)
        shadowOf(connectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        assertFalse(NetworkState.checkifNetworkisAvailable(context) { reported += it })
        assertEquals("Offline", Connectivity.getConnectionType(context))

        shadowOf(connectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        assertTrue(NetworkState.checkifNetworkisAvailable(context) { reported += it })
        assertEquals(listOf(true), reported)
        assertEquals("Wifi", Connectivity.getConnectionType(context))
    }

    @Test
    fun capiSentinelTurnsUnreliableAfterFiveSecondsInFlightAndResetsWhenDone() {
        val sentinel = CAPISentinel()
        sentinel.setHandler(Handler(Looper.getMainLooper()))
        sentinel.addInflightId(7)
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(CAPISentinel.State.RELIABLE, sentinel.networkReliabilityState)

        Thread.sleep(5_100)
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        assertEquals(CAPISentinel.State.UNRELIABLE, sentinel.networkReliabilityState)

        sentinel.removeInflightId(7)
        assertEquals(CAPISentinel.State.RELIABLE, sentinel.networkReliabilityState)
    }
}
