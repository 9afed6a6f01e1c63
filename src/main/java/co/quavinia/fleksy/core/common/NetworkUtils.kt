package co.quavinia.fleksy.core.common

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    /** True when there is a connection and it is not metered (Wi-Fi and the like). */
    fun isNotMetered(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        val connected = manager.activeNetworkInfo?.isConnected == true
        return connected && !manager.isActiveNetworkMetered
    }
}
