package com.wellaro.infra.managedmode

import android.net.Uri
import okhttp3.Interceptor

/** A device managed by an organisation (managed configuration with a single-sign-on id). */
interface ManagedMode : ManagedModeTracker {
    /** Adds the managed-mode headers to the app's requests. */
    val interceptor: Interceptor

    /** The login URL that goes through the organisation's single sign-on. */
    suspend fun buildUnifiedLoginUrl(originalUri: Uri): Uri

    suspend fun isEnrolled(): Boolean

    /** Reads the managed configuration again. */
    fun updateConfig()
}

interface ManagedModeTracker {
    suspend fun track(event: Event)

    sealed class Event {
        object SsoOpened : Event()
        object SsoSuccess : Event()
        object SsoFailed : Event()
        object SessionStarted : Event()
        data class SilentLogout(val reason: String) : Event()
    }
}

/** A single-sign-on id that replaces the managed configuration's, null when there is none. */
interface ManagedModeOverride {
    val ssoId: String?
}
