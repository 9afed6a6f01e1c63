/*
 * Reacts to a change of the current keyboard language: it stores the new locale at once, then, in
 * a coroutine, passes it to the session and the editor assistance before telling the top bar
 * whether assistance supports it. Other configuration events are ignored.
 */
package app.keyboard

import co.quavinia.fleksy.core.bus.events.ConfigurationEvent
import com.wellaro.sdk.core.capi.Dialect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import topbar.onLanguageChanged

internal class ConfigurationEventHandler(
    private val delegate: KeyboardServiceDelegate,
) : (ConfigurationEvent) -> Unit {
    override fun invoke(event: ConfigurationEvent) {
        when (event) {
            is ConfigurationEvent.CurrentLanguageChanged -> {
                delegate.settingsManager.setCurrentLanguage(event.locale)
                // The remaining steps run later on delegate.scope, so invoke returns before the
                // session and the assistance have the new locale.
                delegate.scope.launch {
                    val from = Dialect.fromLocale(event.locale)
                    delegate.wellaroSession.onLocaleChanged(from, event.locale)
                    delegate.editorAssistance.setLocale(event.locale)
                    // Reads isEnabled after setLanguage, so the top bar reflects the new language; its
                    // views change on the main thread.
                    val supported = delegate.editorAssistance.isSupported()
                    withContext(delegate.dispatchers.main()) { delegate.topBarManager.onLanguageChanged(supported) }
                }
            }
            else -> Unit
        }
    }
}
