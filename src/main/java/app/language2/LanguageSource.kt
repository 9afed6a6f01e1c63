package app.language2

/**
 * Interface defining the contract for managing language resources.
 *
 * This interface provides functionality for handling both cloud-based and
 * local language data, language downloads, and language selection.
 */
interface LanguageSource {

    /**
     * The callback gets null when stored languages cannot be loaded; map keys are language codes.
     */
    fun loadLocalLanguages(onSuccess: ((Map<String, LocalLanguageResource>?) -> Unit))

    /**
     * Null signals a failed remote load; the map is keyed by language code.
     */
    fun loadRemoteLanguages(onSuccess: ((Map<String, RemoteLanguageResource>?) -> Unit))

    fun getDefaultLanguage(): String

    /**
     * Callers pass the remote resource's locale here, not the map key; version may be null.
     */
    fun isDownloaded(languageCode: String, version: Float?): Boolean

    fun downloadResource(languageCode: String, version: Float, listener: DownloadListener2)

    fun selectLanguage(languageCode: String, layout: String?, reason: SelectionReason)

    fun getDownloadingLocale(): String?

    fun deleteLanguage(languageCode: String, layout: String?)

    fun getSupportedLanguages(): List<String>

    fun getLanguageName(languageCode: String): String?

    fun isDialectSupported(): Boolean

    /**
     * Null means no chosen layout, and callers fall back to the stored default.
     */
    fun getLayoutFor(languageCode: String): String?

    fun setLayout(languageCode: String, updater: (LocalLanguageResource?) -> Unit)

    /**
     * Represents the version information for a language resource available in the cloud.
     */
    data class RemoteLanguageResource(
        val locale: String, // Language with optional variant (e.g., "en-US")
        val version: Float? // Server version of the resource
    )

    /**
     * Represent the data for a locally stored language resource
     */
    data class LocalLanguageResource(
        val locale: String,
        val layouts: List<String>? = null,
        val defaultLayout: String? = null
    )

    /**
     * Callback interface to track download progress and receive status updates.
     */
    interface DownloadListener2 {
        // DownloadCallback turns these into a percentage as downloaded * 100 / total.
        fun onProgress(downloaded: Long, total: Long)

        fun onError(error: Throwable)

        fun onComplete()
    }

    /**
     * Represents the reason for a language selection.
     */
    enum class SelectionReason {
        DownloadComplete,
        UserSelected,
        MigrationFromV1,
        SelectedLanguageDeleted
    }
}
