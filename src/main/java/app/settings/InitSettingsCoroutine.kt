/*
 * Initializes settings with the device manufacturer, then runs the callback on the main
 * dispatcher.
 */
package app.settings

import android.os.Build
import com.wellaro.host.settings.SettingsViewModel
import kotlinx.coroutines.withContext

suspend fun initSettingsCoroutine(viewModel: SettingsViewModel, callback: () -> Unit) {
    viewModel.settingsManager.initSettings(Build.MANUFACTURER)
    withContext(viewModel.dispatcher.main()) {
        callback()
    }
}
