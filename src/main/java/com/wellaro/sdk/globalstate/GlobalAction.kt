package com.wellaro.sdk.globalstate

import com.wellaro.auth.AuthData
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.models.CurrentText

/**
 * What the global state asks the session to do: check text one way or the other, or start, stop
 * or reset the text processor.
 */
sealed class GlobalAction {
    sealed class Text : GlobalAction() {
        abstract val currentText: CurrentText

        data class CheckTextOnline(override val currentText: CurrentText) : Text()
        data class CheckTextOffline(override val currentText: CurrentText) : Text()
    }

    sealed class Capi : GlobalAction() {
        data class StartTextProcessor(
            val authData: AuthData,
            val dialect: Dialect,
            val locale: String
        ) : Capi()

        object StopTextProcessor : Capi()
        object ResetBinder : Capi()
    }
}
