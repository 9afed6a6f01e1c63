package com.wellaro.sdk.core.capi.revision

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Counts the user's text revisions and tells when CAPI has acknowledged the latest one, so that a
 * Cheetah request is sent against text the server already holds.
 */
interface TextRevisionManager {
    /** Returns the revision after the change. */
    fun onUserTextChanged(): Int

    fun onCapiSubmitOt(textRevision: Int)

    fun onCapiAck(capiRevision: Int)

    fun onCapiStopped()

    /** Suspends until CAPI acknowledges the current revision; fails on timeout or stop. */
    suspend fun flushPendingTextChangesToCAPI(): Result<Int>
}

object CapiStoppedException : Exception("CAPI stopped before acknowledging the text revision")

class TimeoutWaitingForAck(message: String) : Exception(message)

/**
 * Follows the revisions of the text CAPI holds: a started CAPI holds the empty text (revision 0),
 * each change sent is the next revision, and CAPI's finish of a change acknowledges it.
 */
fun TextRevisionManager.followCapiEvents(capiEvents: Flow<CapiEvent>, scope: CoroutineScope): Job =
    capiEvents.onEach {
        when (it) {
            is CapiEvent.Started -> {
                onCapiSubmitOt(0)
                onCapiAck(0)
            }
            is CapiEvent.Requested -> onCapiSubmitOt(onUserTextChanged())
            is CapiEvent.Finished -> onCapiAck(it.revision + 1)
            is CapiEvent.Stopped -> onCapiStopped()
            else -> Unit
        }
    }.launchIn(scope)
