/*
 * Shows an about screen whose legal links, two banner rows and version line are driven by
 * AboutViewModel. Tapping privacy or terms calls handleEvent, which puts a link into urlFlow. The
 * fragment collects the non-empty values, opens each with an ACTION_VIEW intent and then resets
 * urlFlow to empty. The banner flows set the text and visibility of two views. The binding exists
 * only between onCreateView and onDestroyView, so view work must stay inside that window.
 */
package com.wellaro.host.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.wellaro.android.keyboard.R
import databinding.AboutBinding
import app.experiment.ExperimentGroupTag
import kotlinx.coroutines.launch
import app.ui.HiltBaseFragment
import app.ui.LegalDocumentType

class AboutFragment : HiltBaseFragment() {

    private val viewModel: AboutViewModel by viewModels()
    private var _binding: AboutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AboutBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment instance can outlive its view, so dropping the binding here stops it from
        // holding a destroyed view tree.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.privacy.setOnClickListener {
            viewModel.handleEvent(LegalDocumentType.PRIVACY)
        }

        binding.termsOfService.setOnClickListener {
            viewModel.handleEvent(LegalDocumentType.TERM_OF_SERVICE)
        }

        // Collection pauses while the view is below STARTED, so no activity is launched from a
        // stopped screen. The link is cleared once opened, so a rebuilt view does not open it again.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.nonEmptyUrlFlow.collect {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                viewModel.urlFlow.value = ""
            }
        }

        lifecycleScope.launchWhenStarted {
            // bannerState skips nulls, so this view is left unchanged until a tag is set, and each
            // later tag replaces both its text and its visibility.
            viewModel.bannerState.collect {
                binding.experimentGroupTag.text = it.text
                binding.experimentGroupTag.visibility = it.visibility
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.secondaryBannerState.collect {
                binding.mspellVersion.text = it.text
                binding.mspellVersion.visibility = it.visibility
            }
        }

        // Fills the version string resource's placeholder with a fixed literal.
        binding.version.text = requireContext().getString(R.string.version, "2.23045")

        // Extra details are only loaded when enabled in the settings
        val model = viewModel
        // Reads the raw preference directly and treats a missing key as false.
        if (model.settingsManager.storage.preferences.getBoolean("show_additional_about_info", false)) {
            model.viewModelScope.launch {
                model.bannerStateFlow.value = ExperimentGroupTag("", View.VISIBLE)
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            // Closes the hosting activity and lets any exit transition run first.
            requireActivity().finishAfterTransition()
        }
    }
}
