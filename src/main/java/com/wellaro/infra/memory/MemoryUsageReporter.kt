package com.wellaro.infra.memory

import com.wellaro.infra.ext.logI

/** Logs the memory the app's heap uses at moments that allocate much. */
class MemoryUsageReporter {
    fun onCheetahSessionStart() {
        val runtime = Runtime.getRuntime()
        val usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024
        logI { "Heap at AI session start: $usedKb KiB used of ${runtime.maxMemory() / 1024} KiB" }
    }
}
