/*
 * Routes keyboard and companion events into the abstract track method, prefixing each event name
 * with its group's value, so "opened" in the keyboard group becomes "keyboard/opened"; subclasses
 * must supply track and setGnarUserInfo, and sendPing defaults to true.
 */
package com.wellaro.tracking

import android.content.Context
import com.wellaro.gnarclient.GnarListener

abstract class GnarClient : GnarClientInterface {

    enum class eventGroup(val value: String) {
        KEYBOARD("keyboard"),
        COMPANION("companion")
    }

    fun trackKeyboardEvent(eventName: String, eventProperties: Map<String, Any>?, listener: GnarListener?, context: Context, sendPing: Boolean = true) {
        track(eventGroup.KEYBOARD, "${eventGroup.KEYBOARD.value}/$eventName", eventProperties, listener, context, sendPing)
    }

    fun trackCompanionEvent(eventName: String, eventProperties: Map<String, Any>?, listener: GnarListener?, context: Context, sendPing: Boolean = true) {
        track(eventGroup.COMPANION, "${eventGroup.COMPANION.value}/$eventName", eventProperties, listener, context, sendPing)
    }
}
