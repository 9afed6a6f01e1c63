/*
 * Groups settings and quota usage; a missing historyItems decodes as null.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
public data class UserState(
    val settings: UserStateSettings,
    val usage: Usage,
    val historyItems: Int? = null,
)
