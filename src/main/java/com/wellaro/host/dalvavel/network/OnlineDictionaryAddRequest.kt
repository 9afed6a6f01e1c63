/*
 * Wraps a single word in a data class that @Keep protects from code shrinking.
 */
package com.wellaro.host.dalvavel.network

import androidx.annotation.Keep

@Keep
data class OnlineDictionaryAddRequest(
    private val word: String,
)
