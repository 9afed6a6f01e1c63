/*
 * Shows one carousel image. onCreateView inflates and binds the page layout, onViewStateRestored
 * sets the image from the "drawableId" argument, and onDestroyView drops the binding.
 */
package subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.wellaro.android.keyboard.R

import databinding.SubscriptionCarouselPageBinding

internal class SubscriptionCarouselFragment : Fragment() {
    /**
     * Non-null only from onCreateView until onDestroyView, so the fragment holds no view reference
     * between those calls.
     */
    private var binding: SubscriptionCarouselPageBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        inflater.inflate(R.layout.layout_subscription_carousel_page, container, false).let {
            binding = SubscriptionCarouselPageBinding.bind(it)
            return it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (arguments?.takeIf { it.containsKey("drawableId") })?.also {
            binding!!.image.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources, it.getInt("drawableId"),
                    null
                )
            )
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
