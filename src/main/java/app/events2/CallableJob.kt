/*
 * Runs a Callable once and hands the outcome to a suspended coroutine: a returned value resumes
 * the continuation normally, and any thrown Throwable resumes it with that exception instead.
 */
package app.events2

import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class CallableJob(
        private val callable: Callable<Any?>,
        private val continuation: CancellableContinuation<Any?>
) {

    operator fun invoke() {
        try {
            val result = callable.call()
            continuation.resume(result)
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
}
