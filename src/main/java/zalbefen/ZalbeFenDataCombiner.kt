/*
 * Builds the panel's item list from one suggestions value, an optional tone event and an upgrade
 * visibility code. It stores the list on the manager and refreshes the panel. Both steps run on
 * the main dispatcher.
 */
package zalbefen

import com.wellaro.infra.ext.logD
import com.wellaro.sdk.WellaroSuggestions
import com.wellaro.sdk.core.capi.models.CapiEvent
import kotlinx.coroutines.withContext

class ZalbeFenDataCombiner(private val manager: ZalbeFenManager) :
  suspend (WellaroSuggestions, CapiEvent.ToneDetected?, Int) -> Unit {
  override suspend fun invoke(suggestions: WellaroSuggestions, tone: CapiEvent.ToneDetected?, upgradeVisibility: Int) {
    manager.logD("suggestions=${suggestions.suggestions.size} hidden=${suggestions.hiddenAlertData.count} tone=$tone upgradeVisibility=$upgradeVisibility")
    withContext(manager.dispatchers.main()) {
      val items = mutableListOf<ZalbeFenData>()

      val toneData = tone
        .takeIf { manager.alertStrategy.isToneIgnored().not() }
        ?.takeIf { it.emotions.isNotEmpty() }
        ?.let {
          // The flag defaults to false, so the tone badge animates until the intro prompt has been
          // clicked once.
          val toneBadgeClicked = manager.toneStorage.sharedPreferences.value.getBoolean("tone-intro-prompt-clicked", false)
          val showAnimation = !toneBadgeClicked
          ZalbeFenData.ToneData(showAnimation, it)
        }

      val alertDataList = suggestions.suggestions.map {
        ZalbeFenData.AlertData(
          suggestionId = it.suggestionId,
          highlight = it.highlight,
          edits = it.getMergedEdits(),
          replacementText = it.getFirstReplacementText(),
          canBeAddedToDictionary = it.canBeAddedToDictionary,
          description = it.description,
          outcome = it.outcome,
          outcomeGroup = it.outcomeGroup,
          isPremium = it.isPremium
        )
      }

      // The order is tone item first, then one alert per suggestion, then an optional learn-more
      // item.
      toneData?.let(items::add)
      items += alertDataList
      manager.logD("hidden=${suggestions.hasHiddenAlert} upgradeVisibility=$upgradeVisibility")
      // Only a value of exactly 0 adds learn-more; with hidden alerts and upgradeVisibility 1, it
      // is left out.
      if (suggestions.hasHiddenAlert && upgradeVisibility == 0) {
        items.add(ZalbeFenData.LearnMoreData(suggestions.hiddenAlertData))
      }
      manager.revisionItems = items
      manager.updatePanel()
    }
  }
}
