/*
 * As a one-argument callback, cancels the Android CancellationSignal first and then cancels the
 * given Job.
 */
package app.events2

import android.os.CancellationSignal
import kotlinx.coroutines.Job

class CancellationHandler(private val signal: CancellationSignal,
                          private val continuation: Job)
    : Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {
        signal.cancel()
        continuation.cancel(null)
    }
}
