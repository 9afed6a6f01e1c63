/*
 * Callback for a suggestions value seen without any tone event: it logs a warning and records a
 * non-fatal ZalbeFenFailedException, ignoring the value itself.
 */
package zalbefen

import com.wellaro.infra.ext.logW
import com.wellaro.sdk.WellaroSuggestions
import com.wellaro.sdk.exception.ZalbeFenFailedException

class NoToneFailureReporter(private val manager: ZalbeFenManager) : suspend (WellaroSuggestions) -> Unit {
  override suspend fun invoke(suggestions: WellaroSuggestions) {
    manager.logW("Suggestions observed w/o any tone events")
    manager.crashlytics.recordException(ZalbeFenFailedException("Suggestions observed w/o any tone events"))
  }
}
