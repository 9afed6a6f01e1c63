package com.wellaro.infra.network.sentinel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

sealed class ConnectionState(val isConnected: Boolean) {
    object Connected : ConnectionState(true)
    object Disconnected : ConnectionState(false)

    override fun toString(): String = javaClass.simpleName
}

/**
 * Watches the device's network connection. The state is read from the ConnectivityManager at start
 * and on every connectivity broadcast while the receiver is registered; a working socket can also
 * report it (setNetworkConnected).
 */
@Suppress("DEPRECATION")
class NetworkSentinel(
    private val context: Context,
    private val connectivityManager: ConnectivityManager,
) {
    private val connection = MutableStateFlow(readState())

    /** The latest connection state; a new state is emitted only when it differs. */
    val networkConnection: StateFlow<ConnectionState> = connection.asStateFlow()

    private var receiver: BroadcastReceiver? = null

    fun isNetworkAvailable(): Boolean = connection.value.isConnected

    /** Reads the state again from the system. */
    fun checkCurrentState() {
        connection.value = readState()
    }

    /** Marks the network lost if the system has no connected network now. */
    fun checkNetworkLost() {
        if (readState() == ConnectionState.Disconnected) connection.value = ConnectionState.Disconnected
    }

    /** A connection just worked, so the network is there. */
    fun setNetworkConnected() {
        connection.value = ConnectionState.Connected
    }

    @Synchronized
    fun registerBroadcast() {
        if (receiver != null) return
        val newReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = checkCurrentState()
        }
        context.registerReceiver(newReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        receiver = newReceiver
        checkCurrentState()
    }

    @Synchronized
    fun unregisterReceiver() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    private fun readState(): ConnectionState =
        if (connectivityManager.activeNetworkInfo?.isConnected == true) ConnectionState.Connected else ConnectionState.Disconnected
}
