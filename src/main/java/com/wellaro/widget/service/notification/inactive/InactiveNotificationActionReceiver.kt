/*
 * Broadcast receiver that creates an InactiveNotificationHelper on the first broadcast it handles.
 * The helper is built from the application component's inactive-notification dependencies. A
 * volatile flag checked before and inside a lock keeps concurrent receivers from building it
 * twice.
 */
package com.wellaro.widget.service.notification.inactive

import inactivehelper.InactiveNotificationHelper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

import di.ApplicationComponent

class InactiveNotificationActionReceiver : BroadcastReceiver() {
  lateinit var inactiveHelper: InactiveNotificationHelper

  @Volatile
  var injected = false
  val lock = Any()

  // Double-checked so the component is resolved only once.
  fun ensureInjected(context: Context, intent: Intent) {
    if (!injected) {
      synchronized(lock) {
        // The flag is checked again under the lock because another thread may have finished
        // injection while this one waited.
        if (!injected) {
          val appComponent = BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponent
          inactiveHelper = InactiveNotificationHelper(appComponent.inactiveNotificationDependencies.get())
          // The flag is written last, so the fast path never sees true while inactiveHelper is
          // still unassigned.
          injected = true
        }
      }
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    ensureInjected(context, intent)
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
