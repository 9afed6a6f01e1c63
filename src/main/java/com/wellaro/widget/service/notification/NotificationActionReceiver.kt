/*
 * Broadcast receiver that, on its first broadcast, builds a NotificationHelper from the
 * application component's notification dependencies. A volatile flag and a lock ensure that
 * concurrent first calls build the helper only once.
 */
package com.wellaro.widget.service.notification

import notificationhelper.NotificationHelper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

import di.ApplicationComponent

class NotificationActionReceiver : BroadcastReceiver() {
  lateinit var notificationHelper: NotificationHelper

  /**
   * Being volatile lets threads taking the unlocked fast path see the write made inside the lock.
   */
  @Volatile
  var injected = false
  val lock = Any()

  // Double-checked so the component is resolved only once.
  fun ensureInjected(context: Context, intent: Intent) {
    if (!injected) {
      synchronized(lock) {
        if (!injected) {
          val appComponent = BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponent
          notificationHelper = NotificationHelper(appComponent.notificationDependencies.get())
          // The flag is set only after notificationHelper is assigned, so any thread that reads
          // true also finds the helper initialised.
          injected = true
        }
      }
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    ensureInjected(context, intent)
  }
}
