/*
 * Callback that copies the upgradeVisibility fixed at construction into the revision item
 * controller, ignoring the suggestions it receives.
 */
package zalbefen

import com.wellaro.sdk.WellaroSuggestions

class SeeMoreActionHandler(
  val manager: ZalbeFenManager,
  val upgradeVisibility: Int
) : suspend (WellaroSuggestions) -> Unit {
  override suspend fun invoke(numberPremium: WellaroSuggestions) {
    manager.revisionItemController.upgradeVisibility = upgradeVisibility
  }
}
