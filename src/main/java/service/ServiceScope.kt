package service

import com.wellaro.infra.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The coroutine scope of one service instance, on the main dispatcher; ImeLaunchBlock ends it with the service. */
class ServiceScope(dispatchers: DispatcherProvider) {
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.main())
}
