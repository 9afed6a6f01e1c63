/*
 * Defines the three kinds of item the adapter shows: a tone card, one alert card per suggestion,
 * and a learn-more card summarising hidden alerts. As data classes, they compare by every field,
 * which the adapter's contents check relies on.
 */
package zalbefen

import com.wellaro.sdk.WellaroEdit
import com.wellaro.sdk.WellaroHighlight
import com.wellaro.sdk.HiddenAlertData
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.icore.AlertOutcome

sealed interface ZalbeFenData {
  data class ToneData(val showZalbeFenIntro: Boolean, val tone: CapiEvent.ToneDetected) : ZalbeFenData

  /**
   * suggestionId alone decides item identity in the adapter's diff callback.
   */
  data class AlertData(
      val suggestionId: Int,
      val highlight: WellaroHighlight,
      val edits: List<WellaroEdit>,
      val replacementText: String,
      val canBeAddedToDictionary: Boolean,
      val description: String,
      val outcome: AlertOutcome,
      val outcomeGroup: String,
      val isPremium: Boolean,
  ) : ZalbeFenData

  data class LearnMoreData(val hiddenAlertData: HiddenAlertData) : ZalbeFenData
}
