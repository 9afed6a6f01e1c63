/*
 * Lists the kinds of error an API error can report; each SerialName gives the exact string that
 * kotlinx.serialization reads and writes for that kind.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Error kinds
 */
@Serializable
enum class ErrorKind {
    @SerialName("generic") Generic,
    @SerialName("overflow") Overflow,
    @SerialName("promptsLimitExceeded") PromptsLimitExceeded,
    @SerialName("sensitiveContent") SensitiveContent,
    @SerialName("unsupportedLanguage") UnsupportedLanguage,
    @SerialName("serverOverloaded") ServerOverloaded,
}
