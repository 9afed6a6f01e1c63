package app.dialect

import app.treatments.ExperimentManager
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.DialectHelper
import experiments.GdprExperiments.EnglishIndianDialectExperiment

/**
 * Dialect.toLocale gives the string matched here, so only that exact "en-IN" form is routed to the
 * experiment flag.
 */
class DialectSupportChecker(val velledexManager: ExperimentManager) : DialectHelper {
    override fun isDialectSupported(dialect: Dialect): Boolean {
        return when (Dialect.toLocale(dialect)) {
            // EN-IN should be checked via experiment
            "en-IN" -> velledexManager.isEnabled(EnglishIndianDialectExperiment)
            // Every other dialect the SDK lists is one it checks
            else -> true
        }
    }
}
