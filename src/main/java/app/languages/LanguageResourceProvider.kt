/*
 * Scans the downloaded language archives on the device and reads each one's version and keyboard
 * layout names through the keyboard engine. It keeps the newest archive per locale in a cached
 * map. loadResources queues callbacks and starts a background scan only when none is running. When
 * a scan finishes on the main thread, each queued callback gets the map and the queue is emptied.
 * loadLanguageResource reads bundled asset archives the same way, and getArchiveFile gives the
 * path where a language download should be written.
 */
package app.languages

import android.content.Context
import app.keyboard.engine.KeyboardEngine
import app.utils.deviceContext
import co.quavinia.fleksy.core.languages.LanguageResource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables.disposed
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import javax.inject.Provider

class LanguageResourceProvider(
    val context: Context,
    val apiManagerProvider: Provider<KeyboardEngine>
) {
    /**
     * Last successfully loaded map; it stays null until a scan succeeds and is what callbacks
     * receive on error.
     */
    var resources: Map<String, LanguageResource>? = null
    /**
     * Starts disposed so the first call launches a scan; while a scan runs it is not disposed, so
     * later calls only queue their callback.
     */
    var disposable: Disposable = disposed()
    var callbacks = ArrayList<(Map<String, LanguageResource>?) -> Unit>()

    val apiManager by lazy { apiManagerProvider.get() }

    fun loadResources(callback: ((resources: Map<String, LanguageResource>?) -> Unit)? = null) {
        callback?.let(callbacks::add)

        if (disposable.isDisposed) {
            // Keeps the highest version per locale: versions 1.0 and 2.5 for the same locale leave
            // the 2.5 resource.
            disposable = Single.fromCallable {
                listResourceFiles()
                    .map(::resourceFromFile)
                    .groupBy(LanguageResource::locale)
                    .mapValues { (_, resources) ->
                        resources.sortedBy { it.version }.last()
                    }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { callbacks.forEach { it(resources) } }
                .subscribe(
                    { loaded ->
                        resources = loaded
                        callbacks.forEach { it(loaded) }
                        // Clearing makes each callback one-shot; a later load must register again.
                        callbacks.clear()
                    },
                    { callbacks.clear() })
        }
    }

    fun resourceFromFile(downloadFile: File): LanguageResource {
        val path = downloadFile.absolutePath
        val name = downloadFile.name

        val language = extractLanguage(name)

        // A missing or non-numeric version becomes 0, so such an archive ranks below any of the
        // same locale with a positive version.
        val version = apiManager.getLanguagePackVersion(path)?.toFloatOrNull() ?: 0f

        // Entries starting with * mark the wildcard layout and are split out by the helpers below.
        val pattern = apiManager.getKeyboardNames(path)?.toList().orEmpty()

        // The only difference from asset-loaded resources is the final flag: false here, true
        // there.
        return LanguageResource(language, version, pattern.filterOutWildcards(), pattern.pickWildcardPattern(), path, false)
    }

    @Throws(IOException::class)
    fun loadLanguageResource(name: String): LanguageResource {
        // Assets live under encrypted, but the language is still taken from the bare name.
        val path = "encrypted${File.separator}$name"

        context.assets.openFd(path).use { fd ->

            val language = extractLanguage(name)

            // The engine reads within the descriptor's offset and length, because an asset may sit
            // inside the package file.
            val version = apiManager.readDescriptorText(fd.fileDescriptor, fd.startOffset, fd.length)?.toFloatOrNull() ?: 0f

            val pattern = apiManager.readDescriptorStrings(fd.fileDescriptor, fd.startOffset, fd.length)?.toList().orEmpty()

            return LanguageResource(language, version, pattern.filterOutWildcards(), pattern.pickWildcardPattern(), path, true)
        }
    }

    /**
     * If the directory is missing, listFiles returns null and the result is an empty list.
     */
    fun listResourceFiles(): List<File> =
        File("${getFilesDirPath()}${File.separator}Resources").listFiles()?.filter { isResource(it.name) } ?: emptyList()

    fun listResourceNames(): List<String> =
        context.assets.list("encrypted")?.filter(ResourceArchiveNames::isResource) ?: emptyList()

    /**
     * Language en with prefix tmp_ gives Resources/tmp_resourceArchive-en.jet; the parent
     * directories are created as a side effect.
     */
    fun getArchiveFile(language: String, prefix: String) =
        File("${getFilesDirPath()}${File.separator}Resources" +
                "${File.separator}$prefix" +
                "resourceArchive-$language.jet").also {
            it.parentFile?.mkdirs()
        }

    fun getFilesDirPath(): String = context.deviceContext.filesDir.absolutePath

    /**
     * Returns the first entry starting with *, minus the star, else the first entry: [qwerty,
     * *azerty] gives azerty, and [qwerty] gives qwerty.
     */
    fun List<String>.pickWildcardPattern() =
        find { it.startsWith("*") }?.substringAfter("*") ?: firstOrNull() ?: ""

    /**
     * Collects the non-wildcard names into a new list, so [qwerty, *azerty] gives [qwerty].
     */
    fun List<String>.filterOutWildcards() =
        filterNotTo(ArrayList()) { it.startsWith("*") }

    companion object ResourceArchiveNames {

        /**
         * resourceArchive-fr.jet gives fr; a name without the prefix is kept whole up to .jet.
         */
        fun extractLanguage(name: String) =
            name.substringAfter("resourceArchive-").substringBefore(".jet")

        fun isResource(name: String) =
            name.startsWith("resourceArchive-") && name.endsWith(".jet")
    }
}
