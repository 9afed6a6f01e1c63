/*
 * Defines the closed set of service-level events, each carrying one new value: the package name, a
 * keyboard theme, or keyboard window insets.
 */
package co.quavinia.fleksy.core.bus.events

import co.quavinia.fleksy.core.keyboard.KeyboardInsets
import co.quavinia.fleksy.core.themes.KeyboardTheme

/**
 * Being sealed, a `when` over these cases can be exhaustive without an else branch.
 */
sealed class ServiceEvent {
    data class PackageNameChanged(val packageName: String) : ServiceEvent()
    data class CurrentThemeChanged(val theme: KeyboardTheme) : ServiceEvent()
    data class CurrentThemeUpdated(val theme: KeyboardTheme) : ServiceEvent()
    data class WindowInsetsChanged(val windowInsets: KeyboardInsets) : ServiceEvent()
}
