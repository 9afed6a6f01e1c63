/*
 * Shows a feedback screen whose toolbar menu sends the typed text through FeedbackViewModel and
 * whose three switches mirror flags read from data stores. The view binding exists only between
 * onCreateView and onDestroyView, so binding may be read only in that window. onViewCreated
 * collects the view model's event flow to report the send result, and collects each flag flow to
 * keep a switch's checked state, and in debug mode its visibility, in step. User toggles go to
 * listener objects that receive this fragment.
 */
package com.wellaro.host.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import com.wellaro.android.keyboard.R
import app.billing.ui.FeedbackBinding
import feedback.ui.DebugLoggingToggleListener
import feedback.ui.FeedbackOptionToggleListener
import feedback.ui.FeedbackSettingToggleListener
import feedback.ui.HiltBaseFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FeedbackFragment : HiltBaseFragment() {

    val viewModel: FeedbackViewModel by viewModels()

    private var _binding: FeedbackBinding? = null

    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_feedback, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.layout_feedback, container, false)
        _binding = FeedbackBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding the destroyed view tree.
        _binding = null
    }

    /**
     * Every menu item sends the current text, whatever its id, and the toolbar's menu click
     * listener routes its clicks here too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        viewModel.sendFeedback(binding.feedbackEdittext.text.toString())
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reports whether the feedback was sent or was empty
        lifecycleScope.launchWhenStarted {
            // On true the screen thanks the user and pops back; on false it stays open so the text
            // can be filled in.
            viewModel.eventFlow.collect { feedbackSent ->
                if (feedbackSent) {
                    Toast.makeText(
                        requireContext(),
                        R.string.thank_you_for_your_feedback,
                        Toast.LENGTH_LONG
                    ).show()
                    findNavController().navigateUp()
                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.empty_feedback_toast,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        with(binding.toolbar) {
            inflateMenu(R.menu.menu_feedback)
            setNavigationOnClickListener { findNavController().navigateUp() }
            this.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        }
        // whenStarted makes each switch update wait until the fragment is at least started before
        // it writes to the binding.
        viewModel.debugDataStore.enableDebugLogging().onEach {
            whenStarted {
                binding.feedbackLogging.isChecked = it
            }
        }.launchIn(lifecycleScope)
        viewModel.lorneLioDataStore.enableLorneLio().onEach {
            whenStarted {
                binding.feedbackLorneLio.isChecked = it
            }
        }.launchIn(lifecycleScope)
        viewModel.wellaroClipboardDataStore.enableWellaroClipboard()
            .onEach {
                whenStarted {
                    binding.feedbackClipboard.isChecked = it
                }
            }.launchIn(lifecycleScope)
        // One flag drives all three switches: true shows them, false hides them with GONE so they
        // take no layout space.
        viewModel.isDebugMode()
            .onEach {
                whenStarted {
                    val visibility = if (it) View.VISIBLE else View.GONE
                    binding.feedbackLogging.visibility = visibility
                    binding.feedbackLorneLio.visibility = visibility
                    binding.feedbackClipboard.visibility = if (it) View.VISIBLE else View.GONE
                }
            }.launchIn(lifecycleScope)

        // Each listener is given this fragment and handles the toggle itself.
        binding.feedbackLogging.setOnCheckedChangeListener(
            DebugLoggingToggleListener(this)
        )
        binding.feedbackLorneLio.setOnCheckedChangeListener(
            FeedbackSettingToggleListener(this)
        )
        binding.feedbackClipboard.setOnCheckedChangeListener(
            FeedbackOptionToggleListener(this)
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
