/*
 * Records session events as Action values in an ordered list and renders them into one timestamped
 * text dump. Actions enter through the private add extension, which holds the mutex and places
 * each one by its priority. build then writes a header plus one line per action using each data
 * class's toString, optionally trims the result to lengthLimit, and clears all state, so every
 * build consumes what was collected.
 */
package com.wellaro.sdk

import com.wellaro.auth.user.UserInfo
import com.wellaro.sdk.core.capi.websocket.CapiStopReason
import com.wellaro.sdk.core.icore.TextProcessor
import com.wellaro.sdk.globalstate.GlobalStateManager
import com.wellaro.sdk.grammarlysuggestion.WellaroSuggestionManager
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SessionDump {

    private val currentDump = StringBuilder()
    private val dumpActions = ArrayList<Action>()
    private val mutex = Mutex()

    /**
     * Only a positive value truncates; -1 or 0 leave the dump whole. With 100 and a 250-character
     * dump, build keeps the first 100 characters, header included.
     */
    var lengthLimit: Int = -1

    // High priority actions go to the front of the dump, low priority ones to the end.
    private suspend fun Action.add() = mutex.withLock {
        when (priority) {
            Priority.High -> {
                // Inserting at index 0 puts later high-priority actions first: adding Low A, then
                // High B, then High C yields the order C, B, A.
                dumpActions.add(0, this)
            }

            Priority.Low -> {
                dumpActions.add(this)
            }
        }
    }

    fun build(): String {
        currentDump.append("\n******* dump started ${getTimestamp()} *******\n")
        dumpActions.forEach { action ->
            currentDump.append(action).append("\n")
        }
        if (lengthLimit > 0 && currentDump.length > lengthLimit) {
            currentDump.setLength(lengthLimit)
        }
        // The string is taken before clear runs, so the caller keeps the text while the buffer and
        // action list are emptied for the next build.
        return currentDump.toString().also { clear() }
    }

    fun clear() {
        currentDump.setLength(0)
        dumpActions.clear()
    }

    // Intentionally does nothing with the given action.
    fun attach(action: Action) {
    }

    sealed class Action(val priority: Priority) {
        data class User(
            val source: UserInfo.Source,
            val isRegistered: Boolean,
            val isPremium: Boolean,
        ) : Action(Priority.High)

        data class GlobalState(val state: GlobalStateManager?) : Action(Priority.High)
        data class TextProcessorState(val state: TextProcessor?) : Action(Priority.High)

        data class SuggestionsState(val state: WellaroSuggestionManager?) : Action(Priority.Low)

        data class WellaroSession(
            val sessionId: String,
            val isStarted: Boolean,
        ) : Action(Priority.High)

        data class GlobalConfig(val state: GlobalStateConfig) : Action(Priority.High)

        data class Scopes(
            val isGlobalScopeActive: Boolean,
            val isSessionScopeActive: Boolean,
        ) : Action(Priority.High)

        data class GoOffline(val reason: String, val state: GlobalStateManager) :
            Action(Priority.Low)

        /**
         * The default timestamp is computed when the action is constructed, so it records when the
         * event happened rather than when the dump is built.
         */
        data class StartCapi(val time: String = getTimestamp()) : Action(Priority.Low)
        data class StopCapi(val time: String = getTimestamp()) : Action(Priority.Low)
        data class CapiConnected(val time: String = getTimestamp()) : Action(Priority.Low)
        data class CapiDisconnected(
            val capiStopReason: CapiStopReason,
            val time: String = getTimestamp(),
        ) : Action(Priority.Low)

        data class ResetCapi(val time: String = getTimestamp()) : Action(Priority.Low)
        data class ResetBinder(val time: String = getTimestamp()) : Action(Priority.Low)
        data class ReconnectCapi(val attempt: Int, val delay: Long) : Action(Priority.Low)
    }

    sealed class Priority {
        object Low : Priority()
        object High : Priority()
    }

    companion object {
        /**
         * A new formatter on each call gives millisecond precision in the default locale.
         */
        private fun getTimestamp(): String =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(
                Calendar.getInstance().time
            )
    }
}
