/*
 * Maps a server error event to the matching public error type, chosen by the event's error kind.
 */
package com.wellaro.sdk.cheetah.extensions

import com.wellaro.sdk.cheetah.models.CheetahError
import com.wellaro.sdk.core.capi.cheetah.CheetahEvent
import com.wellaro.sdk.core.capi.cheetah.models.ErrorKind

/**
 * The when has no else branch, so adding an ErrorKind stops this from compiling until the new kind
 * is mapped. Each message joins title and text with a colon: title "Limit" and text "Try later"
 * give "Limit: Try later".
 */
internal fun CheetahEvent.ErrorEvent.toCheetahError(): CheetahError = when (errorKind) {
    ErrorKind.Generic -> CheetahError.GenericServerError("$title: $text")
    ErrorKind.Overflow -> CheetahError.TextLengthOverflow("$title: $text")
    ErrorKind.PromptsLimitExceeded -> CheetahError.PromptsLimitExceeded("$title: $text")
    ErrorKind.SensitiveContent -> CheetahError.SensitiveContent("$title: $text")
    ErrorKind.UnsupportedLanguage -> CheetahError.UnsupportedLanguage("$title: $text")
    ErrorKind.ServerOverloaded -> CheetahError.ServerOverloaded("$title: $text")
}
