/*
 * Error handler shaped like a flow catch block: it logs each thrown error through the manager and
 * returns without rethrowing.
 */
package zalbefen

import com.wellaro.infra.ext.logE
import kotlinx.coroutines.flow.FlowCollector

class CapiEventErrorLogger(private val manager: ZalbeFenManager) :
  suspend (FlowCollector<*>, Throwable) -> Unit {
  override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
    manager.logE("CAPI event error: ", error)
  }
}
