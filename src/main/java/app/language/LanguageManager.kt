/*
 * Implements the language source on top of SettingsManager storage and LanguagesHelper. A finished
 * download records the locale and version in settings and registers the keyboard language.
 * Selecting a language stores it, reports analytics and switches the keyboard. The load methods
 * convert helper results into LanguageSource resource types. The methods share stored keys:
 * "current-language" for the selection (en-US when unset), "language-version-<locale>" for
 * dictionary versions and "language-layout-<locale>" for layouts.
 */
package app.language

import androidx.core.os.LocaleListCompat
import app.language2.LanguageSource
import app.settings2.SettingsManager
import co.quavinia.fleksy.core.common.amazon.DownloadListener
import co.quavinia.fleksy.core.languages.KeyboardLanguage
import co.quavinia.fleksy.core.languages.LanguagesHelper
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.sumologic.SumoLogicTracker
import java.util.Locale

class LanguageManager(
    private val settingsManager: SettingsManager,
    private val gnarTracker: GnarTracker,
    private val sumoLogicTracker: SumoLogicTracker,
    private val localeList: LocaleListCompat,
    imeStateProvider: ImeStateProvider
) : LanguageSource {

    /**
     * Locale of the download in progress. It is set when downloadResource starts and reset to null
     * in both onComplete and onError, so it is null while nothing is downloading.
     */
    private var currentLocale: String? = null

    init {
        // Collects the system locales once the keyboard is created
        imeStateProvider.doOnState(ImeState.Keyboard.Created) {
            val locales = LinkedHashSet<Locale>()
            for (i in 0 until localeList.size()) {
                val locale = localeList[i]
                if (locale != null) {
                    locales.add(locale)
                }
            }
        }
    }

    override fun getDownloadingLocale(): String? = currentLocale

    override fun downloadResource(
        locale: String,
        version: Float,
        listener: LanguageSource.DownloadListener2
    ) {
        currentLocale = locale
        LanguagesHelper.downloadLanguage(locale, object : DownloadListener {
            override fun onComplete() {
                // Settings learn the locale and version first. The keyboard language is then
                // registered with the layout stored for this locale, which is null if none was
                // saved.
                settingsManager.addLanguage(locale, version)
                LanguagesHelper.addLanguage(KeyboardLanguage(locale, getLayoutFor(locale)))
                sumoLogicTracker.sendMultilingualLog(
                    SumoLogicTracker.LogLevel.INFO, "Downloaded dictionary for $locale"
                )
                // Cleared before the listener is notified, so a listener that reads
                // getDownloadingLocale sees null.
                currentLocale = null
                listener.onComplete()
            }

            override fun onError(error: Throwable) {
                sumoLogicTracker.sendMultilingualLog(
                    SumoLogicTracker.LogLevel.ERROR, "Failed to downloaded dictionary for $locale"
                )
                currentLocale = null
                listener.onError(error)
            }

            override fun onProgress(downloaded: Long, total: Long) {
                listener.onProgress(downloaded, total)
            }
        })
    }

    override fun selectLanguage(
        locale: String,
        layout: String?,
        selectionReason: LanguageSource.SelectionReason
    ) {
        settingsManager.setCurrentLanguage(locale)
        // Maps each selection reason to an analytics method. The when is an expression without
        // else, so a new reason needs its own branch here to compile.
        val method = when (selectionReason) {
            LanguageSource.SelectionReason.UserSelected ->
                Event.LanguageSwitchedEvent.Method.SETTINGS_PAGE_LANGUAGE_SELECTED
            LanguageSource.SelectionReason.MigrationFromV1 ->
                Event.LanguageSwitchedEvent.Method.MIGRATION_FROM_V1
            LanguageSource.SelectionReason.DownloadComplete ->
                Event.LanguageSwitchedEvent.Method.SETTINGS_PAGE_LANGUAGE_DOWNLOADED
            LanguageSource.SelectionReason.SelectedLanguageDeleted ->
                Event.LanguageSwitchedEvent.Method.SETTINGS_PAGE_LANGUAGE_REMOVED
        }
        gnarTracker.trackEvent(Event.LanguageSwitchedEvent(method))
        sumoLogicTracker.sendLanguageSwitchLog(
            SumoLogicTracker.LogLevel.INFO,
            "language switch to: $locale"
        )
        // The keyboard switches only after the choice is stored and reported; layout passes
        // through unchanged, null included.
        LanguagesHelper.changeLanguage(KeyboardLanguage(locale, layout))
    }

    override fun getSupportedLanguages(): List<String> {
        // Falls back to en-US when no language is stored, the same default as getDefaultLanguage.
        val current = settingsManager.storage.getString("current-language") ?: "en-US"
        // A language whose version is stored is installed, also en-US, set up at the first start
        // without joining the stored languages.
        val installed = settingsManager.preferences.all.keys.filter { it.startsWith("language-version-") }
        // The set drops duplicates and keeps the current language first. For example, current
        // "de-DE" plus key "language-version-fr-FR" yields "de-DE", then the user languages, then
        // "fr-FR" unless it was already present.
        return (setOf(current) + settingsManager.userLanguages + installed.map { it.removePrefix("language-version-") }).toList()
    }

    override fun deleteLanguage(locale: String, layout: String?) {
        // Writes the layout under the same key that getLayoutFor reads, then updates that
        // language's layout in LanguagesHelper.
        settingsManager.storage.preferences.edit().putString("language-layout-$locale", layout).apply()
        LanguagesHelper.updateLanguageLayout(KeyboardLanguage(locale, layout))
    }

    /**
     * A null result from the helper reaches the callback as null. Otherwise each entry keeps its
     * key and carries the language plus the dictionary version, which is null when the entry has
     * no dictionary.
     */
    override fun loadRemoteLanguages(callback: (Map<String, LanguageSource.RemoteLanguageResource>?) -> Unit) {
        LanguagesHelper.availableLanguages {
            callback(it?.map { entry ->
                entry.key to LanguageSource.RemoteLanguageResource(
                    entry.value.language,
                    entry.value.dictionary?.version
                )
            }?.toMap())
        }
    }

    /**
     * Same conversion as loadRemoteLanguages, copying locale, layouts and default layout.
     */
    override fun loadLocalLanguages(callback: (Map<String, LanguageSource.LocalLanguageResource>?) -> Unit) {
        LanguagesHelper.availableResources {
            callback(it?.map { entry ->
                entry.key to LanguageSource.LocalLanguageResource(
                    entry.value.locale,
                    entry.value.layouts,
                    entry.value.defaultLayout
                )
            }?.toMap())
        }
    }

    override fun getDefaultLanguage(): String {
        return settingsManager.storage.getString("current-language")
            ?: "en-US"
    }

    /**
     * Compares only the prefix, so any stored tag starting with "en", such as "en-US" or "en-IN",
     * counts as English.
     */
    val isEnglish: Boolean
        get() = getDefaultLanguage().startsWith(Locale.ENGLISH.language)

    override fun getLanguageName(locale: String): String? {
        // The name comes from LanguagesHelper.deleteLanguage. A removal event is tracked only when
        // that name differs from the given locale, and settings remove the locale with that name
        // either way.
        val name = LanguagesHelper.deleteLanguage(locale)
        if (locale != name) {
            gnarTracker.trackEvent(Event.LanguageSwitchedEvent(Event.LanguageSwitchedEvent.Method.SETTINGS_PAGE_LANGUAGE_REMOVED))
        }
        settingsManager.removeLanguage(locale, name)
        return name
    }

    /**
     * A null version returns true. Otherwise the stored version, 0 when missing, must reach it;
     * for example, stored 2.0 against 2.5 gives false.
     */
    override fun isDownloaded(locale: String, version: Float?): Boolean =
        version?.let {
            settingsManager.storage.getFloat("language-version-$locale", 0f) >= it
        } ?: true

    override fun isDialectSupported(): Boolean {
        return settingsManager.storage.getBoolean("invert-gestures", false)
    }

    override fun getLayoutFor(locale: String): String? {
        return settingsManager.storage.getString("language-layout-$locale")
    }

    /**
     * Looks up the locale's resource details and hands them to updater as a LocalLanguageResource,
     * or null when the helper finds none.
     */
    override fun setLayout(locale: String, updater: (LanguageSource.LocalLanguageResource?) -> Unit) {
        LanguagesHelper.languageResourceDetails(locale) {
            updater(
                it?.let {
                    LanguageSource.LocalLanguageResource(
                        it.locale,
                        defaultLayout = it.defaultLayout,
                        layouts = it.layouts
                    )
                }
            )
        }
    }
}
