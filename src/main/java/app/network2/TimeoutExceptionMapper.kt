/*
 * Rewrites a throwable when the last cause in its chain is a SocketTimeoutException. It then
 * returns a SocketTimeoutFailure with a request-based message that wraps the original throwable.
 * Anything else, null included, passes through unchanged.
 */
package app.network2

import java.net.SocketTimeoutException
import app.network.plugins.o0_2
import zp.e_2

class TimeoutExceptionMapper(val request: e_2) : (Throwable?) -> Throwable? {
    override fun invoke(cause: Throwable?): Throwable? {
        val originalCause = cause?.findOriginalCause()

        return when (originalCause) {
            is SocketTimeoutException -> {
                val timeout = request.a() as o0_2.a_2?

                SocketTimeoutFailure(
                    "Socket timeout has expired [url=${request.a}, socket_timeout=${timeout?.c ?: "unknown"}] ms",
                    cause
                )
            }
            else -> cause
        }
    }

    private fun Throwable.findOriginalCause(): Throwable? {
        var cause: Throwable? = this

        // Follows cause links to the end of the chain; a throwable with no cause is returned
        // itself.
        while (cause?.cause != null) {
            cause = cause.cause
        }

        return cause
    }
}
