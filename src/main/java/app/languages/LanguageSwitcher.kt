package app.languages

import android.content.Context
import co.quavinia.fleksy.core.common.extensions.set.get
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration.LanguageOrderMode.DYNAMIC
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration.LanguageOrderMode.STATIC
import com.wellaro.tracking.sumologic.SumoLogicTracker
import keyboard.input.KeyboardSessionManager
import sr.a_2

class LanguageSwitcher(
    val context: Context,
    val filesManager: LanguageFilesLoader,
    val resourceProvider: LanguageResourceProvider,
    val serviceControllerProvider: a_2<KeyboardSessionManager>,
    val sumoLogicTracker: SumoLogicTracker
) {

    val controller by lazy { serviceControllerProvider.get() }

    var locales: Set<String> = emptySet()
    lateinit var currentLanguage: String
    lateinit var orderMode: KeyboardConfiguration.LanguageOrderMode

    fun locale(pos: Int) =
        locales.get((pos + locales.indexOf(currentLanguage) + locales.size) % locales.size)

    fun applyConfiguration(configuration: KeyboardConfiguration) {
        currentLanguage = configuration.currentLocale
        orderMode = configuration.language.orderMode

        locales = locales
            .union(configuration.language.userLanguages.map { it.locale })
            .intersect(configuration.language.available.map { it.locale }.toSet())
    }

    fun switchLanguage(pos: Int) {
        locale(pos).let { newLocale ->
            sumoLogicTracker.sendLanguageSwitchLog(
                SumoLogicTracker.LogLevel.INFO,
                "language switch to: $newLocale")
            controller.selectLanguageByLocale(newLocale)
        }
    }

    fun switchNext() {
        when(orderMode) {
            DYNAMIC -> switchLanguage(+1)
            STATIC -> switchLanguage(-1)
            else -> {}
        }
    }

    fun switchPrevious() {
        when(orderMode) {
            DYNAMIC -> switchLanguage(-1)
            STATIC -> switchLanguage(+1)
            else -> {}
        }
    }
}
