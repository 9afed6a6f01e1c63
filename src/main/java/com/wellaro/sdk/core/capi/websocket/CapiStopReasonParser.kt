/*
 * Maps a websocket close code with its message, or a thrown error, to a CapiStopReason; fixed
 * codes are checked first, then the overload manager, then Generic keeps both values.
 */
package com.wellaro.sdk.core.capi.websocket

import com.wellaro.infra.ext.className
import com.wellaro.sdk.core.capi.utils.CapiOverloadManager
import java.security.cert.CertPathValidatorException

class CapiStopReasonParser(private val capiOverloadManager: CapiOverloadManager) {

    fun parse(code: Int, message: String): CapiStopReason =
        when {
            code == CODE_NORMAL_CLOSURE -> CapiStopReason.NormalClosure
            code == CODE_BAD_REQUEST -> CapiStopReason.BadRequest
            code == CODE_NOT_AUTHORIZED -> CapiStopReason.NotAuthorized
            code == CODE_SIZE_TOO_LARGE -> CapiStopReason.SizeTooLarge
            // Reached only after the fixed codes fail to match, so for example code 1000 is always
            // NormalClosure whatever its message.
            capiOverloadManager.checkIfCapiOverloaded(code, message) -> CapiStopReason.Overloaded
            else -> CapiStopReason.Generic(code, message)
        }

    /**
     * Failure text is the class name, a colon, then the message, falling back to the cause's
     * message when the throwable's own message is null.
     */
    fun parse(throwable: Throwable): CapiStopReason =
        when {
            // Checked first, so a certificate path error wins regardless of its message.
            throwable is CertPathValidatorException -> CapiStopReason.CertPathValidatorException
            // Uppercasing makes the match case-insensitive, so "socket closed" gives
            // NormalClosure, and a null message falls through to Failure.
            throwable.message?.uppercase() == MSG_NORMAL_CLOSURE -> CapiStopReason.NormalClosure
            else -> CapiStopReason.Failure("${throwable::class.className}: ${throwable.message ?: throwable.cause?.message}")
        }

    companion object {
        /**
         * 1000 and 1009 are the standard WebSocket codes for normal closure and message too big,
         * while 4000 and 4001 fall in the range left for applications.
         */
        const val CODE_NORMAL_CLOSURE = 1000
        const val CODE_BAD_REQUEST = 4000
        const val CODE_NOT_AUTHORIZED = 4001
        const val CODE_SIZE_TOO_LARGE = 1009

        /**
         * Compared against uppercased exception text, so this value must stay all uppercase to
         * ever match.
         */
        const val MSG_NORMAL_CLOSURE = "SOCKET CLOSED"
        const val MSG_BAD_REQUEST = "BAD_REQUEST"
        const val MSG_NOT_AUTHORIZED = "NOT_AUTHORIZED"

    }
}
