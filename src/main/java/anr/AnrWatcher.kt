/*
 * Scans the ActivityManager's error-state processes for a NOT_RESPONDING entry with this app's
 * uid. For each match it snapshots the main looper thread's stack as a JSON array of frame strings
 * and sends it as an AnrReport with the entry's short message. Any Throwable goes to CrashShield.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import arrayproduct.WarmupTask
import app.crash.CrashShield
import instrument.ChannelFactory
import org.json.JSONArray
import report.AnrReport
import java.util.concurrent.Executors

internal object AnrWatcher {
    val uid = Process.myUid()
    val worker = Executors.newSingleThreadScheduledExecutor()

    /**
     * Holds the JSON of the last stack sent. It starts empty, so the first captured stack never
     * matches it.
     */
    var lastReport = ""

    val dispatcher = WarmupTask(1)


    fun checkAnr(manager: ActivityManager) {
        if (CrashShield.isCrashing(AnrWatcher::class.java)) return
        try {
            manager.processesInErrorState?.forEach {
                if (it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && it.uid == uid) {
                    val thread = Looper.getMainLooper().thread
                    val stackTrace = thread.stackTrace
                    val json = JSONArray().apply {
                        stackTrace.forEach {
                            put(it.toString())
                        }
                    }.toString()
                    // A stack identical to the previous send is skipped, so an unchanged hang seen
                    // by repeated checks is reported once.
                    if (json != lastReport && ChannelFactory.isMainThread(thread)) {
                        lastReport = json
                        AnrReport(it.shortMsg, json).send()
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(AnrWatcher::class.java, e)
        }
    }
}
