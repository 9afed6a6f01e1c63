/*
 * Feeds the welcome pages into a ViewPager2, creating one WelcomeFragment per page and passing
 * that page's title, animation and URL through its arguments.
 */
package welcome

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class WelcomePagerAdapter(
    activity: FragmentActivity,
    val pages: List<WelcomePage>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        val fragment: Fragment = WelcomeFragment()
        // These keys must match the ones WelcomeFragment reads in onViewStateRestored.
        fragment.arguments = Bundle().apply {
            putInt("titleId", page.titleId)
            putInt("lottieId", page.lottieAnimationId)
            putString("lottieUrl", page.lottieAnimationUrl)
        }
        return fragment
    }
}
