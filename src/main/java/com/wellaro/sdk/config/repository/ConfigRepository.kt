/*
 * Declares mutable timestamp, word-count and dimmer settings for stored configuration.
 */
package com.wellaro.sdk.config.repository

interface ConfigRepository {

    var timeStamp: Long

    var wordCount: Int

    var dimmer: Int
}
