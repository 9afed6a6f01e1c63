/*
 * Creates an UpgradeVisibilityUseCase tied to the given scope, which bounds its flow collection.
 */
package subscription

import kotlinx.coroutines.CoroutineScope

interface UpgradeVisibilityUseCaseFactory {
    fun createUseCase(scope: CoroutineScope): UpgradeVisibilityUseCase
}
