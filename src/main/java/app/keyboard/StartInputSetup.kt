/*
 * Starts a session for the default language by deriving the locale and dialect, applying the tone
 * preference, and starting and announcing the controller. It then refreshes the top bar on the
 * main dispatcher, checks the formatted current editor text and records the install.
 */
package app.keyboard

import co.quavinia.fleksy.core.languages.KeyboardLanguage
import com.wellaro.infra.lifecycle.ImeEvent
import com.wellaro.sdk.core.capi.Dialect
import kotlinx.coroutines.withContext
import topbar.onLanguageChanged

class StartInputSetup(private val delegate: KeyboardServiceDelegate) {

  suspend operator fun invoke() {
    val language = delegate.languagesManager.getDefaultLanguage()
    val locale = KeyboardLanguage(language, delegate.languagesManager.getLayoutFor(language)).locale
    val dialect = Dialect.fromLocale(locale)

    // A missing preference counts as enabled, and the flag is applied before start() is called.
    val shouldDetectTone = delegate.settingsManager.preferences.getBoolean("pref_enable_tone", true)
    delegate.wellaroSession.setToneDetectionEnabled(shouldDetectTone)
    delegate.wellaroSession.start(dialect, locale)
    delegate.imeStateNotifier.notify(ImeEvent.StartWellaroSession)

    // Top bar changes run on its main dispatcher.
    withContext(
        delegate.topBarManager.dispatchers.main(),
    ) {
        delegate.topBarManager.onLanguageChanged(
            isEnabled = delegate.editorAssistance.isSupported()
        )
    }

    val currentText = delegate.inputHelper.getCurrentText().toString()
    val formattedText = delegate.textSanitizer.formatForJira(currentText)
    delegate.checkTextIfEnabled(formattedText)

    delegate.installTracker.trackKeyboardInstalled()
  }
}
