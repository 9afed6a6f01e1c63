package menu

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.wellaro.host.menu.view.MainMenuFragment

/** Enables the main menu again once the premium upsell it opened has closed. */
class SubscriptionCloseListener(private val fragment: MainMenuFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.binding?.root?.isEnabled = true
    }
}
