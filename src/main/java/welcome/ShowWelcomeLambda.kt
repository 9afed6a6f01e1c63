/*
 * Reads the welcome-seen preference once and emits the view model's welcome pages to the collector
 * only when that value is false; otherwise nothing is emitted.
 */
package welcome

import com.wellaro.host.welcome.WelcomeViewModel
import welcome.WelcomeDataStore.Companion.WELCOME_SEEN_KEY
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class ShowWelcomeLambda(
    private val viewModel: WelcomeViewModel,
    private val collector: FlowCollector<List<WelcomePage>>
) {
    suspend operator fun invoke() {
        val welcomeSeenFlow = WelcomeSeenFlow(viewModel.welcomePreferences.get(WELCOME_SEEN_KEY))
        // first() takes just the first value and then stops collecting the upstream.
        welcomeSeenFlow.first()
            .also {
                if (it.not()) {
                    collector.emit(viewModel.welcomeState.pages)
                }
            }
    }
}
