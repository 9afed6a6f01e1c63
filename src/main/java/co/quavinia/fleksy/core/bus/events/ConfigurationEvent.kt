/*
 * Sealed configuration-change events. LanguageNotAvailable carries both the failed locale and the
 * locale to switch to.
 */
package co.quavinia.fleksy.core.bus.events

sealed class ConfigurationEvent {

    data class AutoCorrectionChanged(val enabled: Boolean) : ConfigurationEvent()

    data class CurrentLanguageChanged(val locale: String) : ConfigurationEvent()

    data class LanguageNotAvailable(val brokenLocale: String, val nextLocale: String) :
        ConfigurationEvent()

}
