package app.glogo

/**
 * Runs the load step of the manager's upgrade visibility use case.
 *
 * @param manager The manager instance.
 */
internal class UpgradeVisibilityCheck(
    private val manager: GLogoPresenter
) {
    /**
     * Loads the subscription info through the upgrade visibility use case.
     */
    suspend fun check() {
        // Load the subscription info for the user
        manager.upgradeVisibilityUseCase.subscriptionInfoRepository.getSubscriptionInfo()
    }
}
