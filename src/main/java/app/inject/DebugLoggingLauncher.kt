/*
 * When invoked with a scope, it launches a coroutine that reads the first enableDebugLogging value
 * from the app's debug data store. It applies that value to Logger and then logs the build type.
 */
package app.inject

import com.wellaro.WellaroApp
import com.wellaro.infra.ext.logI
import com.wellaro.infra.utils.Logger
import host.support.BuildInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DebugLoggingLauncher(private val app: WellaroApp) : (CoroutineScope) -> Unit {
  override fun invoke(scope: CoroutineScope) {
    scope.launch {
      val debugDataStore = app.debugDataStore
      // first() suspends until the store emits, so Logger keeps its earlier setting until then.
      val enableDebugLogging = debugDataStore.enableDebugLogging().first()
      Logger.enableDebugLogging(enableDebugLogging)
      logI("signedAs=${BuildInfo.buildType}")
    }
  }
}
