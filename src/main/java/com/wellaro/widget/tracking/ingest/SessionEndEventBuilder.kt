package com.wellaro.widget.tracking.ingest

import buildinfo.AppBuildInfo

import appinfo.AppInfoProvider

import android.os.Build

import androidx.compose.foundation.text.input.internal.Yetw.HUFTVPilDe

import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.annotation.AutoServiceLifecycle
import com.wellaro.infra.utils.IdContainer
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.tracking.ActiveSessionCounter
import com.wellaro.sdk.tracking.ActiveSessionCounterTracker
import com.wellaro.sdk.tracking.CapiTimeTracker
import com.wellaro.widget.tracking.time.AlpacaTimeTracker

import kotlin.random.Random
import kotlin.time.DurationUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import textstore.UserTextStore

import usertext.UserTextProvider

/**
 * Accumulates widget session data into a container and builds the session end event data when the session ends.
 * Automatically collects the context of the latest focused app from [AppInfoProvider], user text from [UserTextProvider]
 * and user profile from [UserInfoProvider].
 *
 * Call [SessionEndEventBuilder.reset] before the new session with [populateSessionData].
 *
 * This class is grouping a bunch of functionality
 *  - track active session
 *  - observe and group data about session
 *  - create a session end event from this data
 *  - clear the session data container on reset
 */
class SessionEndEventBuilder(
    userText: UserTextProvider,
    appInfoProvider: AppInfoProvider,
    userInfoProvider: UserInfoProvider,
    private val timeProvider: TimeProvider,
    private val containerIdProvider: ContainerIdProvider,
    private val idContainer: IdContainer,
    private val counterTracker: ActiveSessionCounterTracker,
    private val alpacaTimeTracker: AlpacaTimeTracker,
    private val capiTimeTracker: CapiTimeTracker,
) : AutoServiceLifecycle {

    /**
     * [SessionState] container is atomically updated using the mutex like a state store - object is treated immutable and replaced
     */
    private var container: SessionState = SessionState()

    private val mutex = Mutex()

    /**
     * userText must be a UserTextStore, or this cast throws when the class is constructed.
     */
    private val textLengthObserver = (userText as UserTextStore).textFlow.onEach {
        update { copy(textLength = it.length) }
    }

    private val appCategoryObserver = appInfoProvider.appCategoriesFlow.onEach {
        // Categories are joined with ", ", so ["a", "b"] gives "a, b". An empty list gives "".
        update { copy(appCategories = it.joinToString(", ")) }
    }

    private val appObserver = appInfoProvider.currentAppFlow.map { it.name }
        .onEach {
            update { copy(app = it) }
        }

    // user info with id -1 is not taken into the session
    private val userInfo = userInfoProvider.userInfoFlow
        .filter { it.id != -1L }
        .onEach {
            // userId stays 0 until a user whose id is not -1 arrives.
            update { copy(userId = it.id) }
        }

    /**
     * Starts long-living reactive flows to listen to session data
     */
    fun populateSessionData(scope: CoroutineScope): Job =
        merge(
            textLengthObserver,
            appCategoryObserver,
            appObserver,
            userInfo,
        )
            .onStart {
                // onStart runs once per collection, before any observer emits. So the start time
                // and ids are stamped once each time populateSessionData is called.
                update { copy(
                    sessionStartMs = timeProvider.currentTimeMillis(),
                    sessionId = idContainer.editingSessionId,
                    integrationId = idContainer.sessionInstanceId,
                    containerId = containerIdProvider.containerId,
                ) }
            }
            .launchIn(scope)

    /**
     * Filling final session end time and returning the event map, calculated from [SessionState]
     */
    suspend fun buildSessionData(): Map<String, Any> {
        // The end time must be stored before buildEvent runs, because sessionDuration is derived
        // from it. For example, a start of 5000 and an end of 65000 give 60000.
        update { copy(sessionEndMs = timeProvider.currentTimeMillis()) }
        return buildEvent()
    }

    /**
     * Replaces [SessionState] container with a new one, so the next session can start
     * resets [ActiveSessionCounterTracker] counters
     */
    suspend fun reset() {
        // The container swap and the counter reset share one lock, so both happen together for the
        // next session.
        mutex.withLock {
            container = SessionState()
            counterTracker.resetAllCounters()
        }
    }

    private suspend fun update(change: SessionState.() -> SessionState) =
        mutex.withLock {
            // The state is replaced as a whole and never mutated; the change is applied under the
            // lock, so concurrent observers never lose each other's updates.
            container = container.change()
        }

    /**
     * Builds a map, which represents the session end event content
     */
    private fun buildEvent(): MutableMap<String, Any> {
        // client_event_epoch is read again here, so it can differ slightly from sessionEndMs.
        val event = mutableMapOf<String, Any>(
            "client" to container.client,
            "client_version" to container.clientVersion,
            "event_name" to container.eventName,
            "nonce" to container.nonce,
            "client_event_epoch" to timeProvider.currentTimeMillis(),
            "container_id" to container.containerId,
            "user_id" to container.userId,
            "session_id" to container.sessionId,
            "integration_id" to container.integrationId,
            "session_duration" to container.sessionDuration,
            "final_text_length" to container.textLength,
            HUFTVPilDe.YTE to container.app,
            "app_category" to container.appCategories,
            "device" to mapOf(
                "system_name" to container.systemName,
                "platform" to container.platform,
                "system_version" to container.systemVersion,
            ),
            "alerts" to mapOf(
                "accepted_count" to counterTracker.getCounter(ActiveSessionCounter.Alert.AcceptedCount),
                "accepted_classic_inline_count" to counterTracker.getCounter(ActiveSessionCounter.Alert.AcceptedClassicInlineCount),
                "accepted_classic_count" to counterTracker.getCounter(ActiveSessionCounter.Alert.AcceptedClassicCount),
                "accepted_inline" to counterTracker.getCounter(ActiveSessionCounter.Alert.AcceptedInline),
                "accepted_revision" to counterTracker.getCounter(ActiveSessionCounter.Alert.AcceptedRevision),
                "ignored_inline" to counterTracker.getCounter(ActiveSessionCounter.Alert.IgnoredInline),
                "ignored_revision" to counterTracker.getCounter(ActiveSessionCounter.Alert.IgnoredRevision),
                "shown_inline" to counterTracker.getCounter(ActiveSessionCounter.Alert.ShownInline),
                "rewrite_under_30_chars" to counterTracker.getCounter(ActiveSessionCounter.Alert.RewriteUnder30Chars),
                "rewrite_31_100_chars" to counterTracker.getCounter(ActiveSessionCounter.Alert.Rewrite31To100Chars),
                "rewrite_101_200_chars" to counterTracker.getCounter(ActiveSessionCounter.Alert.Rewrite101To200Chars),
                "rewrite_beyond_200_chars" to counterTracker.getCounter(ActiveSessionCounter.Alert.RewriteBeyond200Chars),
                "long_rewrite_count" to counterTracker.getCounter(ActiveSessionCounter.Alert.LongRewriteCount),
                "short_rewrite_count" to counterTracker.getCounter(ActiveSessionCounter.Alert.ShortRewriteCount)
            ),
            "text_corruption" to mapOf(
                "count" to counterTracker.getCounter(ActiveSessionCounter.TextCorruption.Count),
                "classic_inline_count" to counterTracker.getCounter(ActiveSessionCounter.TextCorruption.ClassicInlineCount),
                "generation_inserts_count" to counterTracker.getCounter(ActiveSessionCounter.TextCorruption.GenerationInsertsCount),
                "classic_count" to counterTracker.getCounter(ActiveSessionCounter.TextCorruption.ClassicCount),
                "rewrite_under_30_chars" to counterTracker.getCounter(ActiveSessionCounter.TextCorruption.RewriteUnder30Chars),
                "rewrite_31_100_chars" to counterTracker.getCounter(ActiveSessionCounter.TextCorruption.Rewrite31To100Chars),
                "rewrite_101_200_chars" to counterTracker.getCounter(ActiveSessionCounter.TextCorruption.Rewrite101To200Chars),
                "rewrite_beyond_200_chars" to counterTracker.getCounter(ActiveSessionCounter.TextCorruption.RewriteBeyond200Chars),
                "long_rewrite_count" to counterTracker.getCounter(ActiveSessionCounter.TextCorruption.LongRewriteCount),
                "short_rewrite_count" to counterTracker.getCounter(ActiveSessionCounter.TextCorruption.ShortRewriteCount)
            ),
            "apply_status" to mapOf(
                "corrupted_count" to counterTracker.getCounter(ActiveSessionCounter.ApplyStatus.CorruptedCount),
                "fail_count" to counterTracker.getCounter(ActiveSessionCounter.ApplyStatus.FailCount)
            ),
            "time_spent_in" to mapOf(
                "inline" to alpacaTimeTracker.getAndRemove(AlpacaTimeTracker.Event.InlineAlert).inWholeMilliseconds,
                "cheetah" to alpacaTimeTracker.getAndRemove(AlpacaTimeTracker.Event.Cheetah).inWholeMilliseconds,
            ),
        )
        // Tracking of the active CAPI session is stopped before its time is read, so the read
        // follows the end of tracking. This only happens when an event is built.
        capiTimeTracker.stopTracking(CapiTimeTracker.Event.ActiveCapiSession)
        // The capi entry is added after the map is built, because stopTracking has to come first.
        event["capi"] = mapOf(
            "capi_auth_attempts" to counterTracker.getCounter(ActiveSessionCounter.Capi.AuthAttempts),
            "capi_auth_fails" to counterTracker.getCounter(ActiveSessionCounter.Capi.AuthFails),
            "capi_auth_time" to capiTimeTracker.getAndRemove(CapiTimeTracker.Event.ActiveCapiSession).toLong(DurationUnit.SECONDS),
        )
        // The returned map is mutable, so callers can add fields before sending.
        return event
    }

    /**
     * Set of properties contained in this data class is used to generate the session end event
     */
    data class SessionState(
        val sessionStartMs: Long = 0L,
        val sessionEndMs: Long = 0L,
        val textLength: Int = 0,
        val userId: Long = 0L,
        val appCategories: String = "",
        val sessionId: String = "",
        val integrationId: String = "",
        val containerId: String = "",
        val app: String = ""
    ) {
        // values which are not subject to change
        val client = "androidWidget"
        /**
         * These are initialised properties, not getters. They are evaluated again for every
         * SessionState instance, including each copy.
         */
        val clientVersion = AppBuildInfo.versionName
        val eventName = "androidWidget/session_end"
        val systemName = "Android"
        /**
         * ABIs are joined with "," and no space.
         */
        val platform = Build.SUPPORTED_ABIS.joinToString(",")
        val systemVersion = "Android " + Build.VERSION.RELEASE


        // computed values
        val nonce: Int
            get() = Random.nextInt(Int.MIN_VALUE, Int.MAX_VALUE)
        /**
         * This can be negative or meaningless if one timestamp is unset. If onStart never ran,
         * sessionStartMs stays 0 and the duration equals the end epoch value.
         */
        val sessionDuration get() = sessionEndMs - sessionStartMs
    }
}
