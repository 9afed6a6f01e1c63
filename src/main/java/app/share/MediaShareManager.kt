/*
 * Builds cache files for shared media and hands media to the editor that currently has focus. It
 * commits a content URI through the active input connection, or commits the link URL as plain text
 * when that is allowed. The session manager is fetched from its provider on first use. Later
 * configuration calls overwrite the share authority and directory. Package-name events from the
 * event bus reach handlerProvider along with the editor's accepted MIME types.
 */
package app.share

import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.inputmethod.InputConnection

import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.ServiceEvent
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardService

import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.gnar.GnarTracker

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Provider

import keyboard.input.KeyboardSessionManager

import config.AppConfiguration
import config.InputState

import java.io.File
import java.io.IOException
import java.util.Locale

class MediaShareManager(
    val context: Context,
    val eventBus: EventBus,
    private val serviceControllerProvider: Provider<KeyboardSessionManager>,
    private val gnarTracker: GnarTracker,
    timeProvider: DefaultTimeProvider,
) {
    val clock: TimeProvider = timeProvider
    private var lastConfig: AppConfiguration? = null
    /**
     * Resolving lazily defers the provider call until the session manager is first needed, and
     * every later read returns that same instance.
     */
    private val serviceLazy = lazy { serviceControllerProvider.get() }
    val service: KeyboardSessionManager get() = serviceLazy.value
    var shareAuthority: String? = null
    var shareDirectory: String? = null

    var handlerProvider: ((InputState) -> Unit)? = null

    private var subscription: Disposable = Disposables.disposed()

    data class ShareInfo(val authority: String, val directory: String, val packageName: String)

    fun buildMediaFile(name: String, format: String, cacheDir: String): File {
        val cacheFolder = File(context.filesDir, cacheDir)
        // Matching ignores case, and unknown types fall back to gif; for example "IMAGE/JPEG" with
        // name "clip" at time 1000 gives "clip-1000.jpg".
        val extension = when (format.lowercase(Locale.ROOT)) {
            "image/webp" -> "webp"
            "image/jpg",
            "image/jpeg" -> "jpg"

            "image/png" -> "png"
            "image/mp4" -> "mp4"
            else -> "gif"
        }
        // The folder is created so the caller can write the returned file, and the boolean result
        // is ignored.
        cacheFolder.mkdirs()
        return File(
            cacheFolder,
            "${name}-${clock.currentTimeMillis()}.$extension"
        )
    }

    init {
        // Only package-name changes are handled; the MIME type list is empty when no keyboard
        // service is attached.
        eventBus.service
            .subscribe { event ->
                when (event) {
                    is ServiceEvent.PackageNameChanged ->
                        handlerProvider?.invoke(InputState(event.packageName, service.service?.currentMimeTypes.orEmpty()))
                    else -> Unit
                }
            }
    }

    fun updateConfiguration(config: KeyboardConfiguration) = applyConfiguration(config)

    fun applyConfiguration(config: KeyboardConfiguration) {
        // lastConfig is replaced only when the new configuration is not equal to the stored one.
        AppConfiguration(
            language = config.currentLocale,
            langs = config.language.userLanguages.map { it.locale }
        ).let { newConfig ->
            if (newConfig != lastConfig) lastConfig = newConfig
        }
        // The authority and directory are overwritten on every call, even when the locale settings
        // did not change.
        shareAuthority = config.apps.shareAuthority
        shareDirectory = config.apps.shareDirectory
    }

    fun insertComposingText(text: String): Boolean {
        // Throws when no keyboard service is attached, and returns false when there is no input
        // connection.
        service.service!!.currentInputConnection?.run {
            // The earlier composing span is finished first so the new text starts a fresh one;
            // passing 1 places the cursor after it.
            finishComposingText()
            setComposingText(text, 1)
            return true
        }
        return false
    }

    fun commitContent(
        contentUri: Uri,
        mimeType: String,
        request: MediaRequest
    ) {
        var success = false
        val linkUriOrNull = request.linkUrl?.let { Uri.parse(it) }
        // Rich content is tried only when the check is skipped or the editor accepts this MIME
        // type.
        if (request.ignoreContentType || isMimeTypeSupported(service, mimeType)) {
            service.service!!.currentInputConnection?.let { ic ->
                success = commitToConnection(ic, service.service!!, contentUri, mimeType, request.label, linkUriOrNull)
            }
        }

        // The URL fallback runs only after rich content failed or was skipped, so onResult gets
        // the final outcome.
        if (!success && request.fallbackToUrl && linkUriOrNull != null) {
            linkUriOrNull.toString().let { url ->
                service.service!!.currentInputConnection?.run {
                    finishComposingText()
                    success = commitText(url, 1)
                }
            }
        }
        request.onResult?.invoke(success)
    }

    private fun isMimeTypeSupported(service: KeyboardSessionManager, mimeType: String) =
        service.service?.currentMimeTypes?.takeIf { it.isNotEmpty() }?.any {
            ClipDescription.compareMimeTypes(mimeType, it)
        } == true

    private fun commitToConnection(
        ic: InputConnection,
        service: KeyboardService,
        contentUri: Uri,
        mimeType: String,
        sourceLabel: String?,
        linkUri: Uri?,
    ): Boolean {
        val description = ClipDescription(sourceLabel ?: "Sample Input", arrayOf(mimeType))
        val inputContentInfo = InputContentInfoCompat(contentUri, description, linkUri)
        return InputConnectionCompat.commitContent(
            ic,
            service.currentInputEditorInfo,
            inputContentInfo,
            KeyboardSessionManager.IS_NOUGAT_OR_NEWER,
            null
        )
    }

    data class MediaRequest(
        val appId: String,
        val linkUrl: String?,
        val label: String?,
        val fallbackToUrl: Boolean,
        val ignoreContentType: Boolean,
        val onResult: ((Boolean) -> Unit)?
    ) {
        fun onFailure(e: Throwable? = null) {
            // Logs only when a throwable is given, but always reports failure.
            e?.let { Log.w("Fleksy", "Share content error: ${e.message}", e) }
            this.onResult?.invoke(false)
        }
    }

    sealed class ShareResult {
        data class Success(val destination: File, val contentType: String) : ShareResult()
        data class Failure(val error: IOException) : ShareResult()
    }
}
