/*
 * Runs the setup step that asks the user to make this keyboard the current input method, then
 * moves setup on once that has happened. onCreateView inflates the layout and wires the switch
 * button to a DispatchClickListener that holds this fragment. onViewCreated watches the view
 * model's imeCurrent flow tied to the view lifecycle. onDestroyView drops the binding, so the view
 * is only reachable between those two calls.
 */
package app.language.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wellaro.host.setup.SetupActivity
import com.wellaro.host.setup.SetupCurrentImeViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.keyboard.listeners.DispatchClickListener
import app.billing.ui.RootViewBinding

class CurrentImeSetupFragment : BaseSetupFragment() {
    /**
     * The viewModels() delegate scopes this view model to the fragment, so it outlives view
     * recreation within the same fragment instance.
     */
    val viewModel: SetupCurrentImeViewModel by viewModels()

    /**
     * Nullable because the fragment can outlive its view; it is non-null only from onCreateView
     * until onDestroyView.
     */
    private var binding: RootViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RootViewBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            btnSwitchInputMethod.setOnClickListener(
                DispatchClickListener(2, this@CurrentImeSetupFragment)
            )
        }
        return binding!!.root
    }

    /**
     * Collection is restarted each time the view reaches RESUMED and cancelled when it drops below
     * it, so the step change is never triggered from a paused view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once this keyboard is the current input method the setup moves on to the next step.
        viewModel.imeCurrent.filter { it }
            .onEach { SetupActivity.show(requireActivity() as SetupActivity, true, 1) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps the fragment from holding the destroyed view tree; any binding!!
        // after this point throws.
        binding = null
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
