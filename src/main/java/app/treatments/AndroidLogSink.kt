/*
 * Sends experiment debug and error messages to the logD and logE helpers, building each message
 * eagerly.
 */
package app.treatments

import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logE
import experiments2.ExperimentLogger

internal class AndroidLogSink : ExperimentLogger {
    override fun debugLog(message: () -> String) {
        logD(message())
    }

    override fun errorLog(t: Throwable, message: () -> String) {
        logE(message(), t)
    }
}
