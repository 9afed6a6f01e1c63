/*
 * Launches the settings migration in a caller-supplied coroutine scope without waiting for it to
 * finish.
 */
package app.settings2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsMigrationLauncher(
    private val manager: SettingsManager
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        scope.launch {
            SettingsMigrationJob(manager).run()
        }
    }
}
