/*
 * Declares two read-write preference flags and a read-only, nullable prompt string.
 */
package com.wellaro.sdk.userpreference

interface PreferenceRepository {
    var hasAcceptedPP: Boolean
    var isToneDetectionEnabled: Boolean
    val forceDisplayPrompt : String?
}
