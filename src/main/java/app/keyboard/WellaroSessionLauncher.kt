/*
 * Guards session starts and stops with two job fields under the instance lock, so each start or
 * stop body runs on the main dispatcher only after the opposite job has finished. A start sets
 * startJob, which a later stop clears after joining it. A stop sets stopJob, which the next start
 * clears. The Created state callback must set scope before either method is called.
 */
package app.keyboard

import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.logI
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serializes starting and stopping of the session: a second start or stop in a row is skipped,
 * and a start (or stop) requested while the opposite job is still running waits for it to finish.
 */
class WellaroSessionLauncher(
    imeStateProvider: ImeStateProvider,
    private val dispatchers: DispatcherProvider,
) {
    private var startJob: Job? = null
    private var stopJob: Job? = null

    /**
     * Assigned from the state callback; calling either method before then throws, because the
     * lateinit is uninitialized.
     */
    private lateinit var scope: CoroutineScope

    init {
        imeStateProvider.repeatOnState(ImeState.Keyboard.Created) { scope = it }
    }

    @Synchronized
    fun launchWellaroSession(start: suspend () -> Unit) {
        stopJob?.takeIf { it.isActive }?.let { job ->
            logI("Queueing START")
            // If startJob is still set, the start below is skipped, and this queued call performs
            // it once the stop completes.
            job.invokeOnCompletion { launchWellaroSession(start) }
        }
        if (startJob != null) {
            logI("Skipping second START")
            return
        }
        startJob = scope.launch {
            stopJob?.join()
            synchronized(this@WellaroSessionLauncher) { stopJob = null }
            logI("Engage Wellaro session START")
            withContext(dispatchers.main()) { start() }
        }
    }

    @Synchronized
    fun terminateWellaroSession(stop: suspend () -> Unit) {
        // A stop without a prior start is dropped, not queued.
        if (startJob == null) {
            logI("Skipping STOP if not STARTED")
            return
        }
        startJob?.takeIf { it.isActive }?.let { job ->
            logI("Queueing Wellaro session STOP")
            job.invokeOnCompletion { terminateWellaroSession(stop) }
        }
        if (stopJob != null) {
            logI("Skip second STOP")
            return
        }
        stopJob = scope.launch {
            startJob?.join()
            synchronized(this@WellaroSessionLauncher) { startJob = null }
            logI("Engage Wellaro session STOP")
            withContext(dispatchers.main()) { stop() }
        }
    }
}
