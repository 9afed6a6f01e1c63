package com.wellaro.infra.ext

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.wellaro.infra.utils.Logger

/** Logs the lifecycle events of the owner (an activity) while debug logging is on. */
fun LifecycleOwner.registerDebugActivityLogger(owner: LifecycleOwner = this) {
    if (!Logger.debugLoggingEnabled) return
    owner.lifecycle.addObserver(LifecycleEventObserver { source, event -> source.logD { "$event $source" } })
}

/** Logs every fragment callback of the manager, nested fragments included, while debug logging is on. */
fun FragmentActivity.registerDebugFragmentLogger(fragmentManager: FragmentManager = supportFragmentManager) {
    if (!Logger.debugLoggingEnabled) return
    fragmentManager.registerFragmentLifecycleCallbacks(FragmentLifecycleLogger(), true)
}
