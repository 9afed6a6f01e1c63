/*
 * While the activity is at least STARTED, collects two streams in one scope. Navigation events
 * route a completed onboarding to login, main or setup and then finish the activity. A flow fed by
 * ShowWelcomeLambda delivers page lists that are shown and tracked. repeatOnLifecycle cancels both
 * collectors when the activity stops and starts them again with a fresh NavigationCollector on the
 * next start.
 */
package welcome

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.wellaro.host.MainActivity
import com.wellaro.host.login.LoginActivity
import com.wellaro.host.setup.SetupActivity
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class NavigationEventsObserver(
    private val activity: BaseWelcomeActivity
) {
    private inner class NavigationCollector {
        private inner class NextScreenRouter(
            private val receiver: BaseWelcomeActivity
        ) : Function1<Boolean, Unit> {
            /**
             * A false event does nothing, so the activity stays open until an event reports
             * completed onboarding.
             */
            override fun invoke(isOnboardingCompleted: Boolean) {
                if (isOnboardingCompleted) {
                    val welcomeViewModel = receiver.welcomeViewModel
                    val nextScreenIntent = when {
                        // Login comes first: a logged-out user goes to login even if IME setup is
                        // done, and the login screen receives both possible follow-up intents as
                        // extras.
                        !welcomeViewModel.authManager.isLoggedIn -> {
                            Intent(
                                receiver,
                                LoginActivity::class.java
                            ).apply {
                                // This main intent carries NEW_TASK and CLEAR_TASK, so whoever
                                // starts it replaces the whole task.
                                putExtra(
                                    "EXTRA_INTENT_MAIN",
                                    Intent(receiver, MainActivity::class.java)
                                        .setFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        )
                                )
                            }.putExtra(
                                "EXTRA_INTENT_SETUP",
                                Intent()
                                    .setClass(receiver, SetupActivity::class.java)
                                    .addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    )
                                    .putExtra("EXTRA_HIDE_SUBSCRIPTION", false)
                            )
                        }
                        // A logged-in user with IME setup complete goes straight to main;
                        // otherwise the user goes to setup.
                        welcomeViewModel.setupManager.isSetupImeComplete -> {
                            Intent(
                                receiver,
                                MainActivity::class.java
                            )
                        }
                        else -> {
                            // Same setup intent as the login extra, with the subscription not
                            // hidden.
                            Intent()
                                .setClass(receiver, SetupActivity::class.java)
                                .addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                                )
                                .putExtra("EXTRA_HIDE_SUBSCRIPTION", false)
                        }
                    }
                    receiver.startActivity(nextScreenIntent)
                    // The next screen starts before finish, so this activity is replaced rather
                    // than just closed. Tracking runs in GlobalScope, so finishing the activity
                    // and ending its lifecycle scope does not cancel it.
                    GlobalScope.launch {
                        TrackFirstLaunchLambda(receiver.welcomeViewModel)()
                    }
                    receiver.finish()
                }
            }
        }

        private inner class WelcomePagesShower(
            private val receiver: BaseWelcomeActivity
        ) : Function1<List<WelcomePage>, Unit> {
            override fun invoke(welcomePageList: List<WelcomePage>) {
                receiver.showWelcomePages(welcomePageList)
                // Every delivered page list is both shown and tracked as a get-started page view.
                receiver.welcomeViewModel.tracker.trackEvent(Event.GetStartedPageShowEvent())
            }
        }

        suspend fun collect() {
            // coroutineScope waits for both launched collectors, so they stay children of the
            // lifecycle block and are cancelled together.
            coroutineScope {
                activity.welcomeViewModel.navigationEvents
                    .onEach(NextScreenRouter(activity)::invoke)
                    .launchIn(this)
                // The flow body hands its collector to ShowWelcomeLambda, and whatever that lambda
                // emits reaches WelcomePagesShower.
                flow { ShowWelcomeLambda(activity.welcomeViewModel, this)() }
                    .onEach(WelcomePagesShower(activity)::invoke)
                    .launchIn(this)
            }
        }
    }

    suspend fun observe() {
        // Suspends until the lifecycle is destroyed and restarts collection on each return to
        // STARTED.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            NavigationCollector().collect()
        }
    }
}
