/*
 * Holds the in-memory counters that decide whether the rate prompt may show, and opens the rate
 * screen. It loads those counters from RateAppDataStore, writes them back and resets them.
 * Construction registers a KeyboardStateObserver for the keyboard Created state and passes this
 * instance to it. The counters are public vars that EligibleCollector reads directly on every
 * signal, and -1 marks a time that is not set.
 */
package prompt.rate

import android.content.Intent
import java.util.concurrent.TimeUnit
import co.quavinia.fleksy.core.bus.text.TypingMonitor
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.WellaroAlertStrategy
import com.wellaro.host.rate.RateAppActivity
import com.wellaro.sdk.userpreference.PreferenceRepository
import promptprefs.PromptPreferences
import kotlinx.coroutines.flow.first

class RateAppPromptDisplayUseCase(
    dispatchers: DispatcherProvider,
    timeProvider: DefaultTimeProvider,
    val alertStrategy: WellaroAlertStrategy,
    val typingMonitor: TypingMonitor,
    private val rateAppDataStore: RateAppDataStore,
    internal val imeStateProvider: ImeStateProvider,
    private val settings: PromptPreferences,
    private val preferenceRepository: PreferenceRepository,
) {

    val timeProvider: TimeProvider = timeProvider

    var sessionCount = 0
    var openCount = 0
    var typingCount = 0
    /**
     * -1 means no time is recorded, and EligibleCollector lets a signal through only while this
     * field is still -1.
     */
    var lastPromptTime: Long = -1
    var firstUseTime: Long = -1
    var daysSinceFirstUse = 0L
    var pendingCount = 0

    internal val dispatcher = dispatchers.limited(1)

    init {
        imeStateProvider.repeatOnState(ImeState.Keyboard.Created, KeyboardStateObserver(this))
    }

    // Loads the stored counters; on first run the current time is saved as the first use time.
    suspend fun refreshCounters() {
        // Each key is read through its wrapper flow with first(), which takes one current value
        // instead of staying subscribed.
        openCount = LifetimeAlertsFlow(rateAppDataStore.get(RateAppDataStore.lifetimeAlertsAppliedKey)).first()
        typingCount = IgnoredCountFlow(rateAppDataStore.get(RateAppDataStore.ignoredCountKey)).first()
        lastPromptTime = PromptClickedTimeFlow(rateAppDataStore.get(RateAppDataStore.promptClickedTimeKey)).first()
        firstUseTime = LastShownTimeFlow(rateAppDataStore.get(RateAppDataStore.lastPromptTimeKey)).first()
        val storedFirstUseTime = FirstUseTimeFlow(rateAppDataStore.get(RateAppDataStore.firstUseTimeKey)).first()
        // A stored -1 means no first use has been recorded yet, so the current time is saved and
        // used, and daysSinceFirstUse comes out as 0 on that run.
        val finalFirstUseTime = if (storedFirstUseTime == -1L) {
            val currentTime = timeProvider.currentTimeMillis()
            rateAppDataStore.update(RateAppDataStore.firstUseTimeKey, currentTime)
            currentTime
        } else {
            storedFirstUseTime
        }
        // This counts whole days only: 47 hours since first use gives 1 day.
        daysSinceFirstUse = TimeUnit.MILLISECONDS.toDays(timeProvider.currentTimeMillis() - finalFirstUseTime)
    }


    suspend fun resetCounters() {
        // This writes the current values out before the fields are cleared, so it has to run
        // before the zeroing below.
        rateAppDataStore.updateRateAppDataStore(
            sessionCount,
            typingCount,
            lastPromptTime,
            firstUseTime)
        sessionCount = 0
        openCount = 0
        typingCount = 0
        lastPromptTime = -1
        firstUseTime = -1
        daysSinceFirstUse = 0
        pendingCount = 0
    }

    // The keyboard is a service: the rate screen starts in a task of its own.
    fun openRateAppScreen() {
        val context = rateAppDataStore.context
        context.startActivity(Intent(context, RateAppActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
