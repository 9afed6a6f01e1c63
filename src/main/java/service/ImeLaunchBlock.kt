package service

import com.wellaro.android.keyboard.CompatIme
import com.wellaro.infra.ext.cancel
import com.wellaro.infra.lifecycle.ServiceLifecycle
import com.wellaro.infra.lifecycle.ServiceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Launched in the service's scope when the input method is created: it has the service lifecycle cancel the
 * core's input work and the service's scope when the service reaches Destroyed.
 */
class ImeLaunchBlock(private val ime: CompatIme, private val scope: ServiceScope) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launched: CoroutineScope) {
        val core = ime.delegate.core
        (ime.delegate.notifier as ServiceLifecycle).doOnState(ServiceState.Service.Destroyed) {
            cancel(core.job)
            scope.coroutineScope.cancel()
        }
    }
}
