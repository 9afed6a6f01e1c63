/*
 * Migrates legacy keyboard languages: locale codes read from the subtype database are matched
 * against the remote language catalog, matched languages are downloaded one after another, and the
 * first successful one is selected. getLegacyLocales parses the stored codes and downloadLanguages
 * does the matching and downloading. migrate drives the run, passes the migrated codes to the
 * DAO's fetchItems, and closes the database in a finally block, even when a step throws.
 */
package settings.migration

import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.logW
import com.wellaro.service.settings.migration.db.SubtypeDatabase
import java.util.IllformedLocaleException
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import app.language.LanguageManager
import app.language2.LanguageSource

/**
 * Migrates languages.
 */
class LanguagesMigration(
    private val database: SubtypeDatabase,
    private val languagesManager: LanguageManager,
    private val dispatchers: DispatcherProvider,
) {
    /**
     * Requests and fetches information about remote languages and downloads them to the device.
     *
     * Matching against the remote languages runs on [DispatcherProvider.io].
     */
    private suspend fun downloadLanguages(): List<LegacyLocale> {
        // From the models from db, construct known remote models
        val remoteModelsToDownload = withContext(dispatchers.io()) {
            val legacyLocales = getLegacyLocales()

            // With no stored codes the remote catalog is never requested.
            if (legacyLocales.isNotEmpty()) {
                // Bridges the callback API to suspension; a null map from loadRemoteLanguages
                // becomes an empty list, so no locale matches.
                val remoteModels =
                    suspendCoroutine<Collection<LanguageSource.RemoteLanguageResource>> { continuation ->
                        languagesManager.loadRemoteLanguages { remoteLanguagesMap ->
                            continuation.resume(remoteLanguagesMap?.values ?: emptyList())
                        }
                    }

                legacyLocales.mapNotNull { legacyLocale ->
                    val country = legacyLocale.locale.country

                    // Each legacy locale takes only the first remote model that matches, so it
                    // leads to at most one download.
                    remoteModels
                        .firstOrNull { model ->
                            if (country.isNullOrEmpty()) {
                                // If no country is specified, just check the language
                                val remoteLocale =
                                    Locale.forLanguageTag(model.locale)
                                // For a legacy code with no region such as "de", any remote tag
                                // whose language is de matches, e.g. "de-DE".
                                remoteLocale.language == legacyLocale.locale.language
                            } else {
                                // With a region the match is exact string equality on the language
                                // tag: "en_US" becomes "en-US".
                                model.locale == legacyLocale.locale.toLanguageTag()
                            }
                        }
                        ?.let { model ->
                            model to legacyLocale
                        }
                }
            } else {
                emptyList()
            }
        }

        // Download each matched language, dropping the ones that fail
        return remoteModelsToDownload.mapNotNull { (remoteLanguages, legacyLocale) ->
            suspendCoroutine<LegacyLocale?> { continuation ->
                languagesManager.downloadResource(
                    locale = remoteLanguages.locale,
                    version = remoteLanguages.version ?: 0f,
                    listener = LanguageDownloadCallback(remoteLanguages, continuation, legacyLocale)
                )
            }
        }
    }

    /**
     * Splits each stored code on underscore into a language and an optional region, ignoring later
     * parts: "en_US" gives en-US, "_US" is dropped silently, and a code that Locale.Builder
     * rejects is logged and dropped.
     */
    internal suspend fun getLegacyLocales(): List<LegacyLocale> =
        database.subtypeDao().fetchBatch().mapNotNull { item ->
            val items = item.split("_")
            val javaUtilLocale = items[0].takeIf { it.isNotEmpty() }?.let { language ->
                try {
                    val builder = Locale.Builder().setLanguage(language)

                    // A trailing underscore, as in "en_", yields a language-only locale.
                    if (items.size > 1 && items[1].isNotBlank()) {
                        builder.setRegion(items[1])
                    }

                    builder.build()
                } catch (e: IllformedLocaleException) {
                    logW("Cannot parse legacy locale: '$item'", e)
                    null
                }
            }

            if (javaUtilLocale != null) {
                LegacyLocale(legacyLocaleCode = item, locale = javaUtilLocale)
            } else {
                null
            }
        }

    suspend fun migrate() {
        try {
            // Execute download languages to the device if needed
            val migratedLanguages = downloadLanguages()

            // Nothing is selected when no language downloaded; otherwise only the language part of
            // the first entry is used, so "en_US" selects "en".
            if (migratedLanguages.isNotEmpty()) {
                // Just take the first one
                val language = migratedLanguages.first().locale.language

                // Select the language
                languagesManager.selectLanguage(
                    locale = language,
                    layout = null,
                    selectionReason = LanguageSource.SelectionReason.MigrationFromV1,
                )

                // Reached only after selection returns; if selectLanguage throws, this call is
                // skipped.
                database.subtypeDao().fetchItems(migratedLanguages.map(LegacyLocale::legacyLocaleCode))
            }
        } finally {
            // Reached whether or not anything matched, so the database is closed after every run.
            database.close()
        }
    }
}
