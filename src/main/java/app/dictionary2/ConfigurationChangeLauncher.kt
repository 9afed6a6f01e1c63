/*
 * Runs a keyboard configuration change as a coroutine on whatever scope the caller passes to
 * invoke, on the manager's IO dispatcher and guarded by the static mutex. The manager and
 * configuration are fixed when the object is built.
 */
package app.dictionary2

import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import com.wellaro.infra.ext.launchWithMutex
import com.wellaro.infra.ext.logI
import kotlinx.coroutines.CoroutineScope

class ConfigurationChangeLauncher(
    private val manager: CustomDictionaryManager,
    private val configuration: KeyboardConfiguration
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        // One mutex shared by every manager instance, so all launches use the same lock.
        val staticMutex = CustomDictionaryManager.staticMutex
        manager.logI("onConfigurationChanged before launch instance = ${manager.hashCode()}, staticMutex =${staticMutex.hashCode()} isMutexLocked = ${staticMutex}, thread ${Thread.currentThread().id}")
        scope.launchWithMutex(staticMutex, manager.dispatchers.io()) {
            manager.onConfigurationChanged(configuration)
        }
    }
}
