/*
 * Base for welcome screens: subclasses supply the view model and the page display, onCreate starts
 * navigation observing, and every resume records an app-show event. onResume is final, so
 * subclasses cannot skip that tracking.
 */
package welcome

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.wellaro.host.welcome.WelcomeViewModel
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.launch

abstract class BaseWelcomeActivity : FragmentActivity() {
    abstract val welcomeViewModel: WelcomeViewModel

    abstract fun showWelcomePages(pages: List<WelcomePage>)

    fun refreshWelcomeState() {
        // Launched in the view model's scope, so this work is tied to the view model's lifetime
        // rather than the activity's.
        welcomeViewModel.viewModelScope.launch { UpdateSeenLambda(welcomeViewModel)() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            NavigationEventsObserver(this@BaseWelcomeActivity).observe()
        }
    }

    final override fun onResume() {
        super.onResume()
        welcomeViewModel.tracker.trackEvent(Event.AppShowEvent())
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
