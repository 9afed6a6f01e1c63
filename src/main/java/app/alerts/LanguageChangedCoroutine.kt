/*
 * Clears the logo view's badges and animation when the new language is unavailable.
 */
package app.alerts

import com.wellaro.sdk.core.capi.models.CapiEvent

internal fun AlertsManager.languageChanged(data: CapiEvent.LanguageChanged) {
  logoManager.apply {
    if (!data.available) {
      logoView?.hideBadges()
      logoView?.resetGAnimation()
    }
  }
}
