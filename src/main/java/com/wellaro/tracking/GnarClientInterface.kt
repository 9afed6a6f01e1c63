/*
 * Contract for sending grouped events with optional properties and listener, and for setting user
 * ID and test-user flag.
 */
package com.wellaro.tracking

import android.content.Context
import com.wellaro.gnarclient.GnarListener

interface GnarClientInterface {
    fun track(eventGroup: GnarClient.eventGroup, eventName: String, eventProperties: Map<String, Any>?, listener: GnarListener?, context: Context, sendPing: Boolean = true)
    fun setGnarUserInfo(userId: String, isTestUser: Boolean)
}
