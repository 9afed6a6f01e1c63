/*
 * Marks the welcome flow as seen by writing true under the welcome-seen key in the welcome
 * preferences.
 */
package welcome

import com.wellaro.host.welcome.WelcomeViewModel
import welcome.WelcomeDataStore.Companion.WELCOME_SEEN_KEY

class UpdateSeenLambda(
    private val viewModel: WelcomeViewModel,
) {
    suspend operator fun invoke() {
        viewModel.welcomePreferences
            .update(WELCOME_SEEN_KEY, true)
    }
}
