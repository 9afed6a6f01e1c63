/*
 * Tracks the ordered set of switchable locales and the current one, and moves between them by an
 * offset, asking the session manager to select the result. applyConfiguration must run before any
 * switch, because it sets the lateinit current locale and order mode; it also refreshes the locale
 * set. The other calls point the file loaders at the configured repository and start downloading
 * user languages missing from the device.
 */
package app.languages

import android.content.Context
import co.quavinia.fleksy.core.common.extensions.set.get
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration.LanguageOrderMode.DYNAMIC
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration.LanguageOrderMode.STATIC
import com.wellaro.tracking.sumologic.SumoLogicTracker
import keyboard.input.KeyboardSessionManager
import javax.inject.Provider

class LanguageSwitcher(
    val context: Context,
    val filesManager: LanguageFilesLoader,
    val resourceProvider: LanguageResourceProvider,
    val serviceControllerProvider: Provider<KeyboardSessionManager>,
    val sumoLogicTracker: SumoLogicTracker
) {

    val controller by lazy { serviceControllerProvider.get() }

    var locales: Set<String> = emptySet()
    lateinit var currentLanguage: String
    lateinit var orderMode: KeyboardConfiguration.LanguageOrderMode

    /**
     * Wraps around: with locales [en, fr, de], current fr at index 1 and pos -1, (-1+1+3)%3 is 0,
     * giving en. If the current locale is not in the set, indexOf is -1, so pos +1 picks the first
     * locale.
     */
    fun locale(pos: Int) =
        locales.get((pos + locales.indexOf(currentLanguage) + locales.size) % locales.size)

    fun applyConfiguration(configuration: KeyboardConfiguration) {
        currentLanguage = configuration.currentLocale
        orderMode = configuration.language.orderMode

        val userLocales = configuration.language.userLanguages.map { it.locale }.toSet()
        // Keeps the old order for locales still chosen, appends newly chosen user locales, then
        // drops unavailable ones: old [en, fr], user [de, en] and available [en, de] give [en,
        // de].
        locales = locales
            .intersect(userLocales)
            .union(userLocales)
            .intersect(configuration.language.available.map { it.locale }.toSet())
    }

    /** Points the language files' lookups at the configured repository's bucket. */
    fun setupLanguageRepository(configuration: KeyboardConfiguration) {
        filesManager.filesProvider.repository = configuration.language.repository
        filesManager.manifestProvider.buildType = configuration.language.repository
    }

    /** Downloads the user's languages that have no resources on the device yet. */
    fun preloadAutomaticDownloadResources(configuration: KeyboardConfiguration) {
        resourceProvider.loadResources(LanguagePreloader(configuration.language.userLanguages, this, null))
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
        // DYNAMIC steps forward and STATIC steps backward; switchPrevious mirrors this, and any
        // other mode does nothing.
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
