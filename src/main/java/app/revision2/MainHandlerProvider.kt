/*
 * Creates a new Handler on the main Looper on each call.
 */
package app.revision2

import android.os.Handler
import android.os.Looper

object MainHandlerProvider : () -> Handler {
    override operator fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
