/*
 * Sets the shared boolean flag to true on each tone event and never clears it.
 */
package zalbefen

import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlin.jvm.internal.Ref

class ToneDetectedHandler(val toneState: Ref.BooleanRef) : suspend (CapiEvent.ToneDetected) -> Unit {
  override suspend fun invoke(event: CapiEvent.ToneDetected) {
    toneState.element = true
  }
}
