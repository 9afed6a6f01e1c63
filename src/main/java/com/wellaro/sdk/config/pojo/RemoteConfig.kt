package com.wellaro.sdk.config.pojo

import fo.p_2

/**
 * Every field is nullable, so any of them may be absent.
 */
data class RemoteConfig(

    @p_2(name = "dimmer")
    val dimmer: Int?,

    @p_2(name = "wordCount")
    val wordCount: Int?,

    @p_2(name = "version")
    val version: String?
)
