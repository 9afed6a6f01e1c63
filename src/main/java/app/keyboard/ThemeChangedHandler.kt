/*
 * When the current theme changes, applies it to the alert panel and then notifies the settings
 * store; other service events are ignored.
 */
package app.keyboard

import co.quavinia.fleksy.core.bus.events.ServiceEvent

internal class ThemeChangedHandler(
    private val delegate: KeyboardServiceDelegate,
) : (ServiceEvent) -> Unit {
    override fun invoke(event: ServiceEvent) {
        when (event) {
            is ServiceEvent.CurrentThemeChanged -> {
                delegate.zalbeFenManager.alertPanel.applyTheme(event.theme)
                delegate.settingsStore.onThemeChanged(event.theme)
            }
            else -> Unit
        }
    }
}
