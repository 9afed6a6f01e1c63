/*
 * Keeps an experiments repository's treatments fresh and maps its stored experience strings back
 * to an experiment's `Experience` values. Fetches are started by authentication changes, by the
 * app or keyboard UI coming to the foreground, and by a main-looper message that each fetch call
 * re-arms 30 minutes ahead. Every fetch passes through `shouldFetch`, which applies the test,
 * auth, force, foreground and freshness checks. The Crashlytics custom key holding the
 * active-experiments report is rewritten after auth changes, whenever the repository reaches
 * `Fetched`, and on `get` and `log`.
 */
package app.treatments

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.VisibleForTesting
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.experiment.UnsafeExperimented
import com.wellaro.infra.ext.logD
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.infra.network.sentinel.NetworkSentinel
import com.wellaro.infra.utils.Logger
import com.wellaro.infra.utils.TimeProvider
import experiments2.ExperimentState
import experiments2.ExperimentsRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class ExperimentManager(
    private val scope: CoroutineScope,
    imeStateProvider: ImeStateProvider,
    private val velledexManager: ExperimentsRepository,
    private val authManager: AuthManager,
    private val timeProvider: TimeProvider,
    private val foregroundTracker: StateFlow<Boolean>,
    private val networkSentinel: NetworkSentinel,
    private val crashlytics: Crashlytics
) : UnsafeExperimented, com.wellaro.infra.experiment.ExperimentManager {
    companion object {
        /**
         * Serves as both the reschedule delay and, minus one minute, the freshness threshold, so a
         * scheduled fetch arriving 30 minutes later passes the 29-minute check.
         */
        const val FETCH_REPEAT_DELAY_MINUTES = 30L
        const val MESSAGE_FETCH = 1
        /**
         * Default timeout of `waitForFetchComplete`.
         */
        val BACKOFF_START_DELAY_MS = TimeUnit.SECONDS.toMillis(3)
    }
    
    /**
     * Written by the foreground collector in `init` and read by `shouldFetch`; non-forced fetches
     * are skipped while this is false unless background fetching is allowed.
     */
    private var isInForeground = false
    
    /**
     * Handles only `MESSAGE_FETCH`; because `fetch` calls `fetchLater`, each delivered message
     * schedules the next one, which keeps fetching periodically.
     */
    private val handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MESSAGE_FETCH -> fetch()
                }
            }
        }
    
    /**
     * When true, `shouldFetch` rejects every fetch, even forced ones, but `fetchLater` still
     * schedules messages.
     */
    var isTest: Boolean = Logger.isRunningTest()
    
    fun activeExperimentsReport(): String = velledexManager.activeExperimentsReport()

    /**
     * All three collectors run in `scope` and stop only when that scope is cancelled.
     */
    init {
        authManager
            .authenticationChangedFlow
            .onEach { userInfo -> onAuthenticationChanged(userInfo) }
            .launchIn(scope)
        
        // The app counts as in foreground while it is visible or the keyboard UI is displayed
        foregroundTracker
            .combine(
                imeStateProvider.state
                    .stateIn(scope, SharingStarted.Eagerly, ImeState.Keyboard.Destroyed),
            ) { appForeground, imeState -> appForeground || imeState is ImeState.Ui.Displayed }
            .onEach { isInForeground = it }
            .filter { inForeground -> inForeground }
            .onEach { fetch() }
            .launchIn(scope)
        
        // Refreshes the Crashlytics report each time a fetch completes.
        velledexManager.state
            .filter { it is ExperimentState.Fetched }
            .onEach { updateCrashLogging() }
            .launchIn(scope)
    }
    
    
    private suspend fun onAuthenticationChanged(
        userInfoForAuthentication: AuthManager.UserInfoForAuthentication?
    ) {
        // The reset runs before the forced fetch, so the fetched treatments belong to the new
        // identity.
        velledexManager.reset(userInfoForAuthentication?.id.toString())
        if (userInfoForAuthentication != null) {
            fetch(force = true)
        }
        // Runs even when the user info is null, so the report reflects the reset repository.
        updateCrashLogging()
    }
    
    private fun shouldFetch(
        force: Boolean = false,
        allowFetchInBackground: Boolean = false
    ): Boolean {
        if (isTest) return false
        // Checked before `force`, so even forced fetches are skipped when the auth manager reports
        // neither logged in nor anonymous.
        if (!authManager.isLoggedInOrAnonymous) return false
        if (force) return true
        if (!isInForeground && !allowFetchInBackground) return false
        val elapsed = timeProvider.currentTimeMillis() - velledexManager.lastFetchTimeMs
        logD("current=${timeProvider.currentTimeMillis()} last=${velledexManager.lastFetchTimeMs} elapsed=$elapsed")
        // With a last fetch at 0 and a current time of 1,740,001 ms, elapsed exceeds 29 minutes
        // (1,740,000 ms) and a fetch runs; at exactly 1,740,000 ms it does not.
        return elapsed > TimeUnit.MINUTES.toMillis(FETCH_REPEAT_DELAY_MINUTES - 1)
    }

    private fun fetchLater() {
        // The `hasMessages` check keeps at most one pending fetch message, so repeated `fetch`
        // calls do not stack timers.
        if (!handler.hasMessages(MESSAGE_FETCH) && authManager.isLoggedInOrAnonymous) {
            logD("scheduling treatments/get")
            handler.sendMessageDelayed(
                handler.obtainMessage(MESSAGE_FETCH),
                TimeUnit.MINUTES.toMillis(FETCH_REPEAT_DELAY_MINUTES)
            )
        }
    }

    fun fetch(force: Boolean = false, allowBackground: Boolean = false) {
        if (shouldFetch(force, allowBackground)) {
            velledexManager.fetch()
        }
        // Called whether or not a fetch ran, so the periodic loop continues while fetches are
        // being skipped.
        fetchLater()
    }

    /**
     * Starts the experiments of a user who just signed in under [id]: the treatments of the
     * previous id are dropped and the new ones fetched at once.
     */
    suspend fun startVariation(id: String) {
        velledexManager.reset(id)
        fetch(force = true)
    }

    /** Drops the cached treatments of the signed-in user (the debug screen's reset); the next fetch brings them back. */
    override fun resetExperimentCache() {
        scope.launch { velledexManager.reset(authManager.userInfoFlow.value?.id.toString()) }
    }

    operator fun get(experiment: Experiment): Experience? {
        val experience = velledexManager.get(experiment.name)
        // An empty experience string counts as no treatment; a non-empty string that matches none
        // of the experiment's experiences also yields null.
        if (experience.isEmpty()) return null
        updateCrashLogging()
        return experiment.experiences().firstOrNull { it.experience == experience }
    }

    fun isLogged(experiment: Experiment): Boolean = velledexManager.isLogged(experiment.name)

    fun isEnabled(experiment: Experiment): Boolean = velledexManager.isEnabled(experiment.name)
    fun isEnabled(experiment: Experiment, experience: Experience): Boolean =
        velledexManager.isEnabled(experiment.name, experience.experience)

    /**
     * Same lookup as `get`, but goes through the repository's `peek` and leaves the Crashlytics
     * report untouched.
     */
    fun peek(experiment: Experiment): Experience? {
        val experience = velledexManager.peek(experiment.name)
        if (experience.isEmpty()) return null
        return experiment.experiences().firstOrNull { it.experience == experience }
    }

    fun log(experiment: Experiment) {
        velledexManager.log(experiment.name)
        updateCrashLogging()
    }

    @VisibleForTesting
    internal fun updateCrashLogging() {
        crashlytics.setCustomKeys(Crashlytics.Key.VELLEDEX_EXPERIMENTS to activeExperimentsReport())
    }

    /**
     * Returns at once if any fetch has already completed or the network is unavailable, so callers
     * wait only for a first fetch that can actually happen.
     */
    suspend fun waitForFetchComplete(timeoutMs: Long = BACKOFF_START_DELAY_MS) {
        if (velledexManager.lastFetchTimeMs > 0) {
            return
        }

        if (!networkSentinel.isNetworkAvailable()) {
            return
        }

        // Gives up without a completed fetch after timeoutMs (3000 ms by default).
        withTimeoutOrNull(timeoutMs) {
            // Requires a positive fetch time as well, so a `Fetched` state with a zero time does
            // not end the wait.
            velledexManager.state
                .filter { it is ExperimentState.Fetched && it.lastFetchTimeMs > 0 }
                .first()
        }
    }
}
