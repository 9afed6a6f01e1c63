/*
 * Serializable holder of a platform description string built from the device's Android SDK level.
 */
package app.core

import android.os.Build
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.wellaro.fridgecooler.Platform")
class Platform {
  val platform: String = "Android ${Build.VERSION.SDK_INT}"

  fun log(logMsg: String) {
  }
}
