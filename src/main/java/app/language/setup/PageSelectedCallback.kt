/*
 * Passes each page index, with the smoothScroll flag fixed at construction, to b on the binding's
 * second after casting it to ViewPager2.
 */
package app.language.setup

import androidx.viewpager2.widget.ViewPager2
import com.wellaro.host.setup.SetupActivity

internal class PageSelectedCallback(private val activity: SetupActivity, private val smoothScroll: Boolean) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        (activity.binding!!.second as ViewPager2).b(page, smoothScroll)
    }
}
