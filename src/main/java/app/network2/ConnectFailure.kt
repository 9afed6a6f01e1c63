/*
 * Lets a connection failure carry an underlying cause, which ConnectException's constructors
 * cannot take.
 */
package app.network2

import java.net.ConnectException

class ConnectFailure(message: String, override val cause: Throwable?) : ConnectException(message)
