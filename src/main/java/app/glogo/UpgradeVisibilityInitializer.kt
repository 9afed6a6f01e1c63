package app.glogo

import kotlinx.coroutines.CoroutineScope
import subscription.UpgradeVisibilityUseCaseFactory

internal class UpgradeVisibilityInitializer(
    private val manager: GLogoPresenter,
    private val useCase: UpgradeVisibilityUseCaseFactory
) : Function1<CoroutineScope, Unit> {
    /**
     * Creates the upgrade visibility use case for the given scope and stores it in the manager.
     *
     * @param scope the scope the use case is created in
     */
    override fun invoke(scope: CoroutineScope) {
        // Each call replaces the stored use case. UpgradeVisibilityCheck reads this property, so
        // it uses whichever one was set last.
        manager.upgradeVisibilityUseCase = useCase.createUseCase(scope)
    }
}
