package com.wellaro.infra.utils

import java.util.UUID

/**
 * The ids that tie tracking events together: the current user, the session instance (from creation
 * to destruction of a writing-assistant session) and the editing session (from start to stop).
 * An id is empty while its period is not running.
 */
class IdContainer {
    @Volatile
    var userId: String = ""
        private set

    @Volatile
    var sessionInstanceId: String = ""
        private set

    @Volatile
    var editingSessionId: String = ""
        private set

    fun onUserInfoUpdated(userId: Long) {
        this.userId = userId.toString()
    }

    fun onSessionCreated() {
        sessionInstanceId = UUID.randomUUID().toString()
    }

    fun onSessionDestroyed() {
        sessionInstanceId = ""
    }

    fun onSessionStarted() {
        editingSessionId = UUID.randomUUID().toString()
    }

    fun onSessionStopped() {
        editingSessionId = ""
    }
}
