package app.io

import iw.e_2
import iw.i0_2
import iw.o_2
import java.io.IOException

/**
 * A sink that avoids throwing IOExceptions, even if writing to its delegate fails. Instead, it
 * [notifies][onException] the caller when a failure occurs and neutralizes itself so that future
 * calls to it are no-ops.
 */
internal class FaultHidingSink(delegate: i0_2, private val onException: (IOException) -> Unit) :
    o_2(delegate) {

    /**
     * Never reset; after the first failure every call skips the delegate.
     */
    private var hasErrors = false

    override fun y0(source: e_2, byteCount: Long) {
        if (hasErrors) {
            // Bytes are still consumed, so callers see the write as done.
            source.skip(byteCount)
        } else {
            try {
                super.y0(source, byteCount)
            } catch (e: IOException) {
                // Set before the callback, so re-entrant calls already skip the delegate.
                hasErrors = true
                onException(e)
            }
        }
    }

    override fun flush() {
        if (hasErrors) {
            return
        }

        try {
            super.flush()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun close() {
        if (hasErrors) {
            return
        }

        try {
            super.close()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }
}
