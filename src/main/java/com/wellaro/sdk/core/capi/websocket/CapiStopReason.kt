/*
 * Lists the reasons a websocket session stopped: fixed cases are singletons, while Generic keeps
 * the close code and text, and Failure keeps an error description.
 */
package com.wellaro.sdk.core.capi.websocket

import com.wellaro.infra.ext.className

sealed class CapiStopReason {
    object NormalClosure : CapiStopReason()
    object BadRequest : CapiStopReason()
    object NotAuthorized : CapiStopReason()
    object Overloaded : CapiStopReason()
    object SizeTooLarge : CapiStopReason()
    object CertPathValidatorException : CapiStopReason()
    data class Generic(val code: Int, val message: String) : CapiStopReason()
    data class Failure(val message: String) : CapiStopReason()

    /**
     * Singleton cases print as their class name taken from className.
     */
    override fun toString(): String {
        return if (this is Generic || this is Failure) super.toString() else this::class.className
    }
}
