/*
 * Supplies a new Handler bound to the main thread's Looper on each call.
 */
package app.glogo

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : Function0<Handler> {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
