package app.glogo

import com.wellaro.infra.ext.logE

/**
 * A logger class for handling error logging related to Wellaro suggestions.
 * This class provides a method to log errors using the GLogoPresenter's logging mechanism.
 *
 * @property manager The GLogoPresenter instance used for error logging.
 */
internal class SuggestionsErrorLogger(
    private val manager: GLogoPresenter
) {
    /**
     * Logs the error using the provided throwable.
     *
     * This function captures and logs an error that occurred during the Wellaro suggestions processing.
     * It uses the manager's logging mechanism to record the error.
     *
     * @param error The Throwable instance representing the error that occurred.
     */
    fun logError(error: Throwable) {
        // The error is only logged and never rethrown, so callers carry on after a failure. The
        // throwable is passed separately from the fixed message prefix.
        manager.logE("Wellaro Suggestion error: ", error)
    }
}
