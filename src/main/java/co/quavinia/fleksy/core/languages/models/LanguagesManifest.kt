package co.quavinia.fleksy.core.languages.models

import androidx.annotation.Keep

/**
 * The manifest of the language bucket (read with Gson): every downloadable resource of every
 * language, with where it lies in the bucket and how to check it.
 */
@Keep
data class LanguagesManifest(val languages: List<LanguageExternalResource>? = null) {

    @Keep
    enum class LanguageResourceType { DICTIONARY, HIGHLIGHTS }

    @Keep
    data class LanguageExternalResource(
        val language: String,
        val type: LanguageResourceType,
        val key: String,
        val version: Float? = null,
        val size: Long = 0,
        val checksum: String? = null,
    )
}
