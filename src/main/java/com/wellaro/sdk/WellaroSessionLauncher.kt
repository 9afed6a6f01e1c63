/*
 * Orders session start and stop requests. Both entry points hold the instance lock and store their
 * Job. A start joins any pending stop, and a stop joins the start, before running its callback on
 * the main dispatcher.
 */
package com.wellaro.sdk

import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.ext.logI
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class WellaroSessionLauncher(
    private val scope: NonObservingScope,
    private val dispatchers: DispatcherProvider,
    private val session: WellaroSession
) {
    private var startJob: Job? = null
    private var stopJob: Job? = null

    @Synchronized
    fun launchWellaroSession(start: suspend () -> Unit) {
        val currentStopJob = stopJob
        // There is no return after queuing, so the code below still runs and may launch a start
        // that itself waits on stopJob.
        if (currentStopJob != null && currentStopJob.isActive) {
            logI { "Queueing START" }
            // retry once the pending stop has finished
            stopJob?.invokeOnCompletion {
                launchWellaroSession(start)
            }
        }

        val currentStartJob = startJob
        // startJob stays set until a stop job clears it, so repeated starts without a stop are
        // ignored.
        if (currentStartJob != null) {
            logI { "Skipping second START" }
            return
        }

        startJob = scope.launch {
            stopJob?.join()
            // Clearing this under the lock is what lets a later terminate launch a new stop.
            synchronized(this@WellaroSessionLauncher) { stopJob = null }

            logI { "Engage Wellaro session START" }

            withContext(dispatchers.main()) {
                if (!session.isSessionStarted) {
                    start()
                }
            }
        }
    }

    @Synchronized
    fun terminateWellaroSession(stop: suspend () -> Unit) {
        val currentStartJob = startJob
        // This also covers the case after a finished stop has cleared startJob.
        if (currentStartJob == null) {
            logI { "Skipping STOP if not STARTED" }
            return
        }

        if (currentStartJob.isActive) {
            logI { "Queueing Wellaro session STOP" }
            // retry once the pending start has finished
            startJob?.invokeOnCompletion {
                terminateWellaroSession(stop)
            }
        }

        val currentStopJob = stopJob
        // stopJob stays set until the next start job clears it.
        if (currentStopJob != null) {
            logI { "Skip second STOP" }
            return
        }

        stopJob = scope.launch {
            startJob?.join()
            // Clearing this is what lets the next launch begin a new start.
            synchronized(this@WellaroSessionLauncher) { startJob = null }

            logI { "Engage Wellaro session STOP" }

            withContext(dispatchers.main()) {
                stop()
            }
        }
    }
}
