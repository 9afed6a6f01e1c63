/*
 * Shows one welcome page, a Lottie animation with a title, both chosen from the fragment
 * arguments. The view is inflated and its children are checked by hand. The binding is held from
 * onCreateView until onDestroyView, and the pause and resume callbacks drive the animation through
 * that binding.
 */
package welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.billing.ui.LottieViews
import com.airbnb.lottie.LottieAnimationView
import com.wellaro.android.keyboard.R

class WelcomeFragment : Fragment() {

    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }

    /**
     * Null outside the view's lifetime; the lifecycle methods below dereference it with !!, so
     * they depend on running while the view exists.
     */
    var binding: LottieViews? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_welcome, container, false)
        // Every required child view must be present; the first missing one is reported
        var missingId = R.id.welcome_guideline_margin_end
        // Each level sets missingId to the next view before looking it up, so a failed lookup
        // leaves missingId naming that view; if welcome_lottie is absent, missingId is
        // welcome_lottie.
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.welcome_guideline_margin_end) != null) {
            missingId = R.id.welcome_guideline_margin_start
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.welcome_guideline_margin_start) != null) {
                missingId = R.id.welcome_lottie
                val animationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.welcome_lottie)
                if (animationView != null) {
                    missingId = R.id.welcome_title
                    val messageView = ViewBindings.findChildViewById<TextView>(view, R.id.welcome_title)
                    if (messageView != null) {
                        // The inflated root is cast to ConstraintLayout, so the layout's root must
                        // be one.
                        binding = LottieViews(view as ConstraintLayout, animationView, messageView)
                        animationView.enableMergePathsForKitKatAndAbove(true)
                        return binding!!.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a required view is missing, and the message gives its resource name.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // The animation is paused before super and resumed after super, so it runs only while the
        // fragment is resumed.
        binding!!.animationView.pauseAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.animationView.resumeAnimation()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        arguments
            ?.takeIf { it.containsKey("titleId") && it.containsKey("lottieId") }
            ?.let {
                // Both values are resource IDs: the title is read as a string resource, and the
                // animation is set from a raw resource ID.
                binding!!.messageView.text = requireContext().getText(it.getInt("titleId"))
                binding!!.animationView.setAnimation(it.getInt("lottieId"))
            }
    }
}
