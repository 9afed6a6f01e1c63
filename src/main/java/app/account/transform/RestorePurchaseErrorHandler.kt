/*
 * Logs a restore-purchase failure as an error, tagged with the collector.
 */
package app.account.transform

import com.wellaro.infra.ext.logE
import kotlinx.coroutines.flow.FlowCollector

fun FlowCollector<*>.restorePurchaseErrorHandler(t: Throwable) {
    logE(this, "Error restoring purchase", t)
}
