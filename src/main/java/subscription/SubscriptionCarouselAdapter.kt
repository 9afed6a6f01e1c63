/*
 * Feeds a ViewPager2 carousel with one page per entry of pages. Each page is a new
 * SubscriptionCarouselFragment that gets only its image resource id, under the key "drawableId" in
 * its arguments bundle.
 */
package subscription

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class SubscriptionCarouselAdapter(
    fragmentActivity: FragmentActivity,
    val pages: List<SubscriptionPage>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = pages.size

    /**
     * Called for positions 0 until pages.size. The id goes into arguments rather than a
     * constructor, so a fragment recreated by the framework still has it.
     */
    override fun createFragment(position: Int): Fragment {
        return SubscriptionCarouselFragment().apply {
            arguments = Bundle().apply {
                putInt(
                    "drawableId",
                    pages[position].drawableId
                )
            }
        }
    }
}
