/*
 * Looks up the setting key from getFifthKeysToggle, reads its stored value and wraps it in a
 * LanguageSpacebarStyle; any non-Boolean value, null included, throws IllegalArgumentException.
 */
package app.keyboard

import app.hover.LanguageSpacebarStyle

class ToneDetectionSettingProvider(private val delegate: KeyboardServiceDelegate) : () -> LanguageSpacebarStyle {
  override fun invoke(): LanguageSpacebarStyle {
    val setting = delegate.appSettings.getFifthKeysToggle()
    val value = delegate.settingsManager.storage.getSetting(setting)
    if (!(value is Boolean)) throw IllegalArgumentException("Unexpected type for setting")
    return LanguageSpacebarStyle(value)
  }
}
