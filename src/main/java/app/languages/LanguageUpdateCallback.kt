/*
 * Runs after resources reload. It tells the session's configuration which locales now have
 * resources and rebuilds the keyboard, then switches to the given language unless that language is
 * already current. If the configuration is gone, the update is logged as an error instead, but the
 * switch is still attempted.
 */
package app.languages

import co.quavinia.fleksy.core.languages.KeyboardLanguage
import co.quavinia.fleksy.core.languages.LanguageResource
import com.wellaro.tracking.sumologic.SumoLogicTracker

class LanguageUpdateCallback(val switcher: LanguageSwitcher, val language: KeyboardLanguage?) : (Map<String, LanguageResource>?) -> Unit {

	override fun invoke(resources: Map<String, LanguageResource>?) {

		switcher.controller.let { controller ->

			val languages = resources?.keys.orEmpty()

			controller.configuration?.apply {
				language.updateAvailableLanguages(languages)
				controller.onKeyboardCreated()
			} ?: controller.sumoLogicTracker.sendExceptionLog(SumoLogicTracker.LogLevel.ERROR, "Received language update after destroy")

			language?.apply {
				if (locale != switcher.currentLanguage) {
					controller.switchLanguage(this)
				}
			}
		}
	}
}
