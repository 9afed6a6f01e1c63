/*
 * Builds a FleksyAPI engine for the configured locale and falls back to another language when that
 * fails. createApi takes the provider's cached resource, or else the higher-versioned of a
 * matching stored file and a matching bundled asset. It opens an asset through its file descriptor
 * and a stored pack through its path, then applies the tracking, noise-estimation and shortcut
 * settings. If no engine results, createApi calls loadApiWithFallback, which replaces the current
 * language, publishes LanguageNotAvailable and calls createApi again. The two methods alternate
 * until an engine is built or isOnlyDefaultAvailable reports true. failureCount lives across these
 * calls.
 */
package app.keyboard.engine

import com.google.gson.Gson
import android.content.Context
import android.content.res.Configuration
import android.os.Environment
import android.os.StatFs
import android.util.Log
import app.languages.LanguageResourceProvider
import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.ConfigurationEvent
import co.quavinia.fleksy.core.common.DeviceUtils
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.languages.LanguageResource
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logE
import com.syntellia.fleksy.api.FLUserWordManager
import com.syntellia.fleksy.api.FleksyAPI
import com.syntellia.fleksy.api.Shortcut
import keyboard.input.FleksyListenerBridge
import java.io.IOException

class FleksyApiLoader(
    private val context: Context,
    private val resourceProvider: LanguageResourceProvider,
    private val eventBus: EventBus,
    private val gson: Gson,
    private val crashlytics: Crashlytics,
    private val freeSpaceProvider: PlaceholderSpaceInfo
) {

    /**
     * Counts invalid asset descriptors over this loader's lifetime; it is pre-incremented when
     * reported, so the first report says 1.
     */
    private var failureCount = 0

    /**
     * Returns null without retrying when only the default language is left; otherwise it switches
     * language and retries through createApi.
     */
    fun loadApiWithFallback(
        keyboardConfiguration: KeyboardConfiguration,
        wordManager: FLUserWordManager,
        listener: FleksyListenerBridge
    ): FleksyAPI? {
        var api: FleksyAPI? = null

        // Fallback to the default language if the current one couldn't be loaded
        if (keyboardConfiguration.language.isOnlyDefaultAvailable()) {
            logE("Cannot load Fleksy API: only default language is available but it fails to load")
        } else {
            // Read before the language is removed, so the event carries both the locale that
            // failed and the one now current.
            val couldNotLoad = keyboardConfiguration.currentLocale
            keyboardConfiguration.language.removeCurrentLanguageOrFallbackToDefault()
            eventBus.configuration.publish(
                ConfigurationEvent.LanguageNotAvailable(
                    couldNotLoad,
                    keyboardConfiguration.currentLocale
                )
            )

            // A further failure here re-enters loadApiWithFallback, so each round removes one more
            // language.
            api = createApi(keyboardConfiguration, wordManager, listener)
        }
        return api
    }

    fun createApi(
        keyboardConfiguration: KeyboardConfiguration,
        wordManager: FLUserWordManager,
        listener: FleksyListenerBridge
    ): FleksyAPI? {
        var api: FleksyAPI? = null

        val currentLocale = keyboardConfiguration.currentLocale

        // The cached resource wins; the search below runs only when the cache is null or lacks the
        // locale.
        val languageResource = resourceProvider.resources?.get(currentLocale)
            ?: run {
                val resourceFile = resourceProvider.listResourceFiles()
                    .firstOrNull { file ->
                        LanguageResourceProvider.ResourceArchiveNames.extractLanguage(
                            file.name
                        ) == currentLocale
                    }
                // Of the two candidates, minByOrNull on the negated version picks the highest
                // version, and the first (the file) on a tie. For example, a file at version 3 and
                // an asset at version 5 give keys -3 and -5, so the asset is chosen.
                val assetName = resourceProvider.listResourceNames()
                    .firstOrNull { asset ->
                        LanguageResourceProvider.ResourceArchiveNames.extractLanguage(
                            asset
                        ) == currentLocale
                    }
                // Prefer the candidate with the highest version
                listOfNotNull(
                    resourceFile?.let { resourceProvider.resourceFromFile(it) },
                    assetName?.let { resourceProvider.loadLanguageResource(it) }
                ).minByOrNull { -it.version }
            }

        // A null resource skips construction and drops straight to the fallback at the return.
        if (languageResource != null) {
            val languagePath = languageResource.path

            // The languageResource could be an asset or files dir
            if (languageResource.isAsset) {
                val assetFd = context.assets.openFd(languagePath)
                // An invalid descriptor leaves api null, which leads to the exception report below
                // and then the fallback.
                val cfd = if (assetFd.fileDescriptor.valid()) assetFd else null
                if (cfd != null) {
                    // Passes the descriptor with its start offset and length, because an asset
                    // descriptor covers a region of a larger file. The layout is currentLayout
                    // when the resource lists it, otherwise defaultLayout, including when
                    // currentLayout is null.
                    api = FleksyAPI(
                        listener,
                        wordManager,
                        cfd.fileDescriptor,
                        cfd.startOffset,
                        cfd.length,
                        keyboardConfiguration.currentLayout?.let { currentLayoutName ->
                            languageResource.layouts.firstOrNull { layout ->
                                layout == currentLayoutName
                            }
                        } ?: languageResource.defaultLayout,
                        resourceProvider.getFilesDirPath(),
                        gson.toJson(buildConfigMap(keyboardConfiguration))
                    )
                } else {
                    // The logged path and the reported exception both precede the fallback that
                    // the null api triggers at the return.
                    logE("Cannot load Fleksy API due to invalid asset's fileDescriptor: $languagePath")
                    crashlytics.recordException(
                        LanguageLoadException(
                            languageResource,
                            freeSpaceProvider,
                            ++failureCount
                        )
                    )
                }
            } else {
                // A stored pack is checked before use; a pack that fails the check is only logged
                // and leaves api null for the fallback.
                if (FleksyAPI.isValidLanguagePack(languagePath)) {
                    api = FleksyAPI(
                        listener,
                        wordManager,
                        languagePath,
                        keyboardConfiguration.currentLayout?.let { currentLayoutName ->
                            languageResource.layouts.firstOrNull { layout ->
                                layout == currentLayoutName
                            }
                        } ?: languageResource.defaultLayout,
                        resourceProvider.getFilesDirPath(),
                        gson.toJson(buildConfigMap(keyboardConfiguration))
                    )
                } else {
                    // This could be a corrupted files dir resource
                    Log.w("Fleksy", "Found broken languageResource: ${languageResource.locale} -> $languagePath")
                }
            }

            // Settings are applied only to a freshly built engine. Noise estimation is on if
            // either updateNoiseEstimation or reportAnalytics is set.
            if (api != null) {
                api.setIsTracking(keyboardConfiguration.privacy.trackingEnabled)
                api.startDataCollectionStream()
                api.setUpdateNoiseEstimation(
                    keyboardConfiguration.privacy.updateNoiseEstimation ||
                            keyboardConfiguration.privacy.reportAnalytics
                )
                // Each shortcut entry becomes a Shortcut of its key and value; the list is
                // presized to the entry count.
                api.addWordShortcuts(
                    keyboardConfiguration.shortcuts
                        .shortcuts
                        .mapTo(ArrayList(keyboardConfiguration.shortcuts.shortcuts.size)) {
                            Shortcut(it.key, it.value)
                        }.toTypedArray()
                )
            }
        }

        // A null api here triggers one fallback round, which may recurse back into this method.
        return api ?: loadApiWithFallback(keyboardConfiguration, wordManager, listener)
    }

    /**
     * Gson serializes this map to JSON and passes it as the engine's config string. FleksyLayout
     * is 4 when typing is minimal, otherwise 5. keyboardOrientation is 101 only in landscape.
     * dontCorrectAfterPunct inverts autoCorrectAfterPunctuation. autocorrectEnabled and
     * externalNlp are null when localeStrategy is null. oneLanguage is true with exactly one user
     * language or when languages show on the spacebar.
     */
    fun buildConfigMap(keyboardConfiguration: KeyboardConfiguration) = mapOf(
        *arrayOf(
            "useLegacyLayout" to keyboardConfiguration.legacy.useLegacyLayout,
            "useAllAccents" to keyboardConfiguration.legacy.useAllAccents,
            "swapEnterDelete" to keyboardConfiguration.legacy.swapEnterDelete,
            "FleksyLayout" to if (keyboardConfiguration.typing.isMinimal) 4 else 5,
            "useCaseSensitiveLayout" to keyboardConfiguration.typing.caseSensitive,
            "doubleSpaceTapAddsPunct" to keyboardConfiguration.typing.doubleSpaceTapAddsPunctuation,
            "useStandardSystemLayout" to keyboardConfiguration.style.useStandardLayoutSystem,
            "tripleSpaceAddsSpace" to keyboardConfiguration.typing.tripleSpaceAddsSpaceKey,
            "undoCorrectAfterBackspace" to keyboardConfiguration.typing.allowBackspaceToUndoAC,
            "allowAutolearnFromUser" to keyboardConfiguration.typing.autoLearn,
            "dontCorrectAfterPunct" to !keyboardConfiguration.typing.autoCorrectAfterPunctuation,
            "addsSpaceAfterEmoji" to keyboardConfiguration.typing.addsSpaceAfterEmoji,
            "doubleSpaceTapAddsPunctExceptions" to keyboardConfiguration.typing.doubleSpaceAddsPunctExceptions,
            "enableEmojiSuggestions" to keyboardConfiguration.predictions.showEmojiSuggestions,
            // 100 is Portrait and 101 is Landscape
            "keyboardOrientation" to if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 101 else 100,
            "deviceIsTablet" to DeviceUtils.isTablet(),
            "autocorrectEnabled" to keyboardConfiguration.language.localeStrategy?.accepts(
                keyboardConfiguration
            ),
            "externalNlp" to keyboardConfiguration.language.localeStrategy?.isLanguageEnabled(
                keyboardConfiguration.language.current.locale
            ),
            "numbersRow" to keyboardConfiguration.style.numbersRow,
            "oneLanguage" to (keyboardConfiguration.language.userLanguages.size == 1 || keyboardConfiguration.style.languagesOnSpacebar)
        )
    )

    class PlaceholderSpaceInfo

    /**
     * Reported to crash logging when an asset's descriptor is invalid.
     */
    internal class LanguageLoadException(
        resource: LanguageResource,
        freeSpaceProvider: PlaceholderSpaceInfo,
        failures: Int
    ) : IOException() {
        /**
         * Built once at construction from the resource, the free bytes on the data directory (read
         * through StatFs) and the failure count.
         */
        override val message: String =
                "LanguageResource $resource\nFree space ${StatFs(Environment.getDataDirectory().path).freeBytes}\nFailing $failures times"
    }
}
