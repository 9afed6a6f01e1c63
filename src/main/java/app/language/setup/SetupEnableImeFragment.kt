/*
 * Shows the enable-keyboard setup step and starts SetupActivity once the view model reports the
 * IME as enabled. onCreate subscribes to a true-only view of imeEnabled. onCreateView inflates the
 * layout, checks that five views exist and wraps them in HeaderViews. It then makes the header
 * text's links clickable. The views are held only between onCreateView and onDestroyView.
 */
package app.language.setup

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.billing.ui.HeaderViews
import app.text.LinkSpan
import app.ui.OnboardingClickListener
import com.wellaro.android.keyboard.R
import com.wellaro.host.setup.SetupActivity
import com.wellaro.host.setup.SetupEnableImeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SetupEnableImeFragment : BaseSetupEnableImeFragment() {

    val viewModel: SetupEnableImeViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses below rely on it being
     * non-null only between those calls.
     */
    var binding: HeaderViews? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A StateFlow replays its current value, so if the IME is already enabled SetupActivity
        // starts at once. After that, only each change from false to true starts it again.
        // Collection ends when lifecycleScope is cancelled.
        ImeEnabledFilterFlow(viewModel.imeEnabled).onEach {
            requireActivity().startActivity(SetupActivity.createIntent(requireContext(), true))
        }.launchIn(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_setup_enable_ime, container, false)
        val button: Button? = view.findViewById(R.id.btn_add_wellaro_keyboard)
        val text: TextView? = view.findViewById(R.id.setup_description)
        val icon: AppCompatImageView? = view.findViewById(R.id.setup_illustration)
        val legal: TextView? = view.findViewById(R.id.setup_legal)
        val title: TextView? = view.findViewById(R.id.setup_title)

        // Report the first required view that is missing from the layout
        if (button == null || text == null || icon == null || legal == null || title == null) {
            // Check order decides which ID is named: if both button and title are missing, only
            // the button's ID is reported.
            val missingId = when {
                button == null -> R.id.btn_add_wellaro_keyboard
                text == null -> R.id.setup_description
                icon == null -> R.id.setup_illustration
                legal == null -> R.id.setup_legal
                else -> R.id.setup_title
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // The non-null checks above let button and legal pass as non-null; the root must be a
        // ConstraintLayout or the cast throws.
        binding = HeaderViews(
            view as ConstraintLayout,
            button,
            legal
        )

        button.setOnClickListener(OnboardingClickListener(3, this))

        val spannable = SpannableString(binding!!.headerText.text)
        val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        // Each URLSpan gets a LinkSpan over the same range; the URLSpan is not removed, so both
        // cover that text.
        spans.forEach { urlSpan ->
            val span = LinkSpan(urlSpan.url)
            spannable.setSpan(
                span,
                spannable.getSpanStart(urlSpan),
                spannable.getSpanEnd(urlSpan),
                0
            )
        }

        binding!!.headerText.text = spannable
        // Without a LinkMovementMethod the TextView does not pass taps to clickable spans.
        binding!!.headerText.movementMethod = LinkMovementMethod()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references, since the fragment can outlive its view.
        binding = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // Passes on only the values that are true
    private class ImeEnabledFilterFlow(private val upstream: StateFlow<Boolean>) : Flow<Boolean> {
        /**
         * This never completes on its own, because a StateFlow never completes; it stops only when
         * the collecting coroutine is cancelled.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect {
                if (it) {
                    collector.emit(it)
                }
            }
        }
    }
}
