/*
 * Holds the session start flag, dialect and locale, while privacy-policy acceptance, dimmer, word
 * count and version are read through the injected sources on every access rather than stored.
 */
package com.wellaro.sdk.globalstate.models

import com.wellaro.sdk.config.pojo.RemoteConfig
import com.wellaro.sdk.config.repository.ConfigRepository
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.userpreference.PreferenceRepository

/**
 * Equality and copy carry the repository and config references, not the values read through them.
 */
data class SessionState(
    private val preferenceRepository : PreferenceRepository,
    private val configRepository: ConfigRepository,
    private val remoteConfig: RemoteConfig,
    val isSessionStarted : Boolean = false,
    val dialect : Dialect,
    val locale : String
) {
    val hasAcceptedPP : Boolean
        get() = preferenceRepository.hasAcceptedPP

    val dimmer : Int
        get() = configRepository.dimmer

    val wordCount : Int
        get() = configRepository.wordCount

    /**
     * Falls back to "00.00.00" when the remote config has no version.
     */
    val version : String
        get() = remoteConfig.version ?: "00.00.00"

    override fun toString(): String =
        "SessionState(isSessionStarted=$isSessionStarted, dialect=$dialect, hasAcceptedPP=$hasAcceptedPP, " +
            "wordCount=$wordCount, version='$version', dimmer=$dimmer)"
}
