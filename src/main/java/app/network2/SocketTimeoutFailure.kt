/*
 * A SocketTimeoutException that also exposes an underlying cause through an overridden cause
 * property.
 */
package app.network2

import java.net.SocketTimeoutException

class SocketTimeoutFailure(message: String, override val cause: Throwable?) :
    SocketTimeoutException(message)
