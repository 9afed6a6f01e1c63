package com.wellaro.sdk.globalstate

/**
 * Where the current text is checked.
 */
sealed class CheckState {
    abstract val isOnline: Boolean

    object Offline : CheckState() {
        override val isOnline = false
    }

    object Online : CheckState() {
        override val isOnline = true
    }

    object OnlineOnly : CheckState() {
        override val isOnline = true
    }
}
