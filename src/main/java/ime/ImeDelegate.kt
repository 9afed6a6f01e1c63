package ime

import com.wellaro.infra.lifecycle.ServiceStateNotifier
import com.wellaro.sdk.core.utils.ImeUtils
import service.ServiceScope

/** What the compat input method hands its work to: the core, the service's scope and the lifecycle notifier. */
class ImeDelegate(val core: ImeCore, val scope: ServiceScope, val notifier: ServiceStateNotifier, val imeUtils: ImeUtils)
