/*
 * Keeps managed-mode config in step with app restrictions. register installs a receiver for
 * restriction-change broadcasts and refreshes the config at once, and each later broadcast
 * refreshes it again. unregister removes the receiver, so it must follow a matching register call,
 * or Android throws IllegalArgumentException.
 */
package com.wellaro.auth.managedmode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.wellaro.infra.ext.logD
import com.wellaro.infra.managedmode.ManagedMode

public class ManagedModeConfigListener(
    private val context: Context,
    private val managedMode: ManagedMode
) {

  /**
   * Lazy, so register and unregister act on the same receiver instance.
   */
  private val restrictionsReceiver by lazy {
    object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        logD { "[ManagedMode] update detected" }
        managedMode.updateConfig()
      }
    }
  }

  fun register() {
    IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED).run {
      context.registerReceiver(restrictionsReceiver, this)
      // Refreshing immediately picks up restrictions that changed before the receiver existed.
      managedMode.updateConfig()
      logD { "[ManagedMode] listener registered" }
    }
  }

  fun unregister() {
    context.unregisterReceiver(restrictionsReceiver)
    logD { "[ManagedMode] listener unregistered" }
  }
}
