/*
 * Shows the final setup page. It inflates the layout, binds four required child views, records
 * that the success page was shown and wires the finish button to a click handler. The view model
 * comes from the activity's store, so this fragment shares it with the activity's other fragments.
 * The binding exists only between onCreateView and onDestroyView.
 */
package app.language.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import app.bindings.SetupReadyBinding
import app.keyboard.listeners.ClickHandler
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.R.id as ViewIds
import com.wellaro.host.setup.SetupViewModel
import com.wellaro.tracking.gnar.event.Event

class SetupReadyFragment : SetupBaseFragment() {
    /**
     * Uses the activity's view model store and factory rather than the fragment's own, so its
     * state outlives this fragment's view.
     */
    val viewModel: SetupViewModel by createViewModelLazy(SetupViewModel::class, {
        requireActivity().viewModelStore
    }, {
        requireActivity().defaultViewModelCreationExtras
    }) { requireActivity().defaultViewModelProviderFactory }
    /**
     * Null whenever no view exists; it is set only after all four views are found.
     */
    private var binding: SetupReadyBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_setup_ready_to_go, container, false)
        // Id of the view looked up last, reported when it is missing
        var id = ViewIds.btn_finish_setup
        // Each successful lookup moves id to the next view before that view is searched. A failure
        // therefore names the first missing view.
        val button = ViewBindings.findChildViewById<Button>(view, ViewIds.btn_finish_setup)
        if (button != null) {
            id = ViewIds.setup_description
            val setupDescription = ViewBindings.findChildViewById<TextView>(view, ViewIds.setup_description)
            if (setupDescription != null) {
                id = ViewIds.setup_illustration
                val setupIllustration = ViewBindings.findChildViewById<AppCompatImageView>(view, ViewIds.setup_illustration)
                if (setupIllustration != null) {
                    id = ViewIds.setup_title
                    val setupTitle = ViewBindings.findChildViewById<TextView>(view, ViewIds.setup_title)
                    if (setupTitle != null) {
                        binding = SetupReadyBinding(
                            view as ConstraintLayout,
                            button,
                            setupDescription,
                            setupIllustration,
                            setupTitle
                        )

                        // Track that the success page was shown
                        viewModel.tracker.trackEvent(Event.SwitchToKeyboardSuccessPageShowEvent())
                        (binding!!.button as Button).setOnClickListener(ClickHandler(4, this))
                        return binding!!.root as ConstraintLayout
                    }
                }
            }
        }
        val resources = view.resources
        // Reaching this line means a lookup returned null. For example, if setup_illustration is
        // absent, the message names setup_illustration.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not held, because the fragment itself can
        // outlive its view.
        binding = null
    }

    companion object {
        @JvmField
        val initialValue = 0
    }
}
