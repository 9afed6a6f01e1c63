/*
 * Broadcast receiver that passes each context and intent, unchanged and possibly null, to a new
 * Adjust AdjustReferrerReceiver.
 */
package com.wellaro.android.keyboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.adjust.sdk.AdjustReferrerReceiver

class InstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        AdjustReferrerReceiver().onReceive(context, intent)
    }
}
