/*
 * Runs one of two guarded jobs chosen by taskId: id 0 submits ScheduledRunnable(1) to the executor
 * from AppContextProvider, and any other id passes the ActivityManager to AnrWatcher.checkAnr.
 * Each job is skipped while CrashShield.isCrashing returns true for its key class, and throwables
 * that escape are passed to CrashShield.handleThrowable under that class.
 */
package arrayproduct

import android.app.ActivityManager
import android.content.Context
import anr.AnrWatcher
import app.auth.AppContextProvider
import app.crash.CrashShield
import scheduling.Scheduler
import tasks.ScheduledRunnable

class WarmupTask(private val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                if (!CrashShield.isCrashing(ProductTasks::class.java)) {
                    try {
                        // Submission holds the monitor of the Scheduler class object, so it cannot
                        // overlap other code synchronized on that same class.
                        synchronized(Scheduler::class.java) {
                            if (!CrashShield.isCrashing(Scheduler::class.java)) {
                                try {
                                    AppContextProvider.executor().execute(ScheduledRunnable(1))
                                } catch (e: Throwable) {
                                    CrashShield.handleThrowable(Scheduler::class.java, e)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // This outer catch reports under ProductTasks anything thrown outside the
                        // inner Scheduler-keyed handler.
                        CrashShield.handleThrowable(ProductTasks::class.java, e)
                    }
                }
            }

            else -> {
                if (!CrashShield.isCrashing(AnrWatcher::class.java)) {
                    try {
                        // Exceptions, including a failed cast of the system service, are dropped
                        // here; only non-Exception throwables such as Errors reach the outer
                        // AnrWatcher-keyed handler.
                        try {
                            val systemService = AppContextProvider.applicationContext()
                                .getSystemService(Context.ACTIVITY_SERVICE)
                            AnrWatcher.checkAnr(systemService as ActivityManager)
                        } catch (ignore: Exception) {
                            // failures while checking are ignored
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(AnrWatcher::class.java, e)
                    }
                }
            }
        }

    }
}
