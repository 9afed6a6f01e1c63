/*
 * Fetches the languages manifest JSON from the S3 bucket of the configured repository and parses
 * it with Gson into the manifest class.
 */
package app.languages

import callbacks.RemoteLoader
import callbacks.S3ClientHolder
import co.quavinia.fleksy.core.languages.LanguageRepository
import co.quavinia.fleksy.core.languages.models.LanguagesManifest
import com.amazonaws.services.s3.model.GetObjectRequest
import com.google.gson.Gson
import javax.inject.Provider

class ManifestLoader(val gson: Gson, s3ClientProvider: Provider<S3ClientHolder>): RemoteLoader<LanguagesManifest>(s3ClientProvider) {

    override val manifestClass = LanguagesManifest::class.java

    /**
     * Must be set, as LanguageSwitcher.setupLanguageRepository does, before fetchManifest runs, or
     * the lateinit access throws.
     */
    lateinit var buildType: LanguageRepository

    override fun fetchManifest(): LanguagesManifest {
        val s3Client = s3ClientProvider.get().client
        // The object key is always manifest.json, and use closes the reader once parsing ends.
        val reader = s3Client.getObject(GetObjectRequest(buildType.languageBucket, "manifest.json"))?.objectContent?.reader()
        return reader.use {
            gson.fromJson(
                it,
                manifestClass
            )
        }
    }
}
