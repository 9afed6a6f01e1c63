/*
 * Turns a language download listener into a one-shot coroutine resume: success resumes with the
 * given legacy locale, failure resumes with null, and progress reports are ignored.
 */
package settings.migration

import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logW
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.language2.LanguageSource

class LanguageDownloadCallback(
    private val remoteLanguage: LanguageSource.RemoteLanguageResource,
    private val continuation: Continuation<LegacyLocale?>,
    private val legacyLocale: LegacyLocale,
) : LanguageSource.DownloadListener2 {
    override fun onComplete() {
        logD("Language $remoteLanguage successfully downloaded")
        continuation.resume(legacyLocale)
    }

    override fun onError(error: Throwable) {
        logW("Language $remoteLanguage failed to be downloaded", error)
        // A null result lets the caller's mapNotNull drop this language.
        continuation.resume(null)
    }

    override fun onProgress(downloaded: Long, total: Long) = Unit
}
