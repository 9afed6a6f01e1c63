package com.wellaro.host.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.android.keyboard.R
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.core.utils.ImeUtils
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.install.InstallTracker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import onboarding.PageCounter
import welcome.WelcomeAppEventDataStore
import welcome.WelcomeDataStore
import welcome.WelcomePage

/**
 * State of the welcome screens: the pages to show, whether they were seen, and the event that ends
 * onboarding. The activity routes on that event to login, setup or the main screen.
 */
class WelcomeViewModel(
    pageCounter: PageCounter,
    val welcomePreferences: WelcomeDataStore,
    val authManager: AuthManager,
    val setupManager: ImeUtils,
    val tracker: GnarTracker,
    val installTracker: InstallTracker,
    val appEventPreferences: WelcomeAppEventDataStore,
    val clock: TimeProvider,
) : ViewModel() {

    /** The tracker under the name the first-launch tracking reads. */
    val eventTracker: GnarTracker get() = tracker

    val welcomeState = WelcomeState(ALL_PAGES.take(pageCounter.count))

    private val navigationChannel = MutableSharedFlow<Boolean>()

    /** Emits true once the user has finished the welcome pages. */
    val navigationEvents = navigationChannel.asSharedFlow()

    fun onContinueClicked() {
        viewModelScope.launch { navigationChannel.emit(true) }
    }

    class WelcomeState(val pages: List<WelcomePage>)

    companion object {
        private val ALL_PAGES = listOf(
            WelcomePage(R.string.screens_welcome_page_1, R.raw.screens_welcome_1, ""),
            WelcomePage(R.string.screens_welcome_page_2, R.raw.screens_welcome_2, ""),
            WelcomePage(R.string.screens_welcome_page_3, R.raw.screens_welcome_3, ""),
            WelcomePage(R.string.screens_welcome_page_4, R.raw.screens_welcome_4, "", setupNext = true),
        )
    }
}
