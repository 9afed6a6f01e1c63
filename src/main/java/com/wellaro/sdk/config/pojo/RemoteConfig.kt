/*
 * Holds optional dimmer, word-count and version values mapped from JSON keys by Moshi.
 */
package com.wellaro.sdk.config.pojo

import com.squareup.moshi.Json

data class RemoteConfig(

    @Json(name = "dimmer")
    val dimmer: Int?,

    @Json(name = "wordCount")
    val wordCount: Int?,

    @Json(name = "version")
    val version: String?
)
