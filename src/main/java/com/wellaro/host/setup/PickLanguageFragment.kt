package com.wellaro.host.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.billing.ui.LanguagePickerViews
import app.language.setup.BaseSetupFragment
import app.language.setup.ObserveFinishSuspend
import app.language.setup.ObserveLanguagesStateSuspend
import com.wellaro.android.keyboard.R
import com.wellaro.host.languages.LanguagePickViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The language picker the setup's language step opens (PickLanguageActivity): the bucket's languages; it closes once
 * a download starts, or by its close icon.
 */
class PickLanguageFragment : BaseSetupFragment() {
    val viewModel: LanguagePickViewModel by viewModels()

    var binding: LanguagePickerViews? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.layout_pick_language, container, false) as ConstraintLayout
        binding = LanguagePickerViews(root, root.findViewById(R.id.pick_language_close), root.findViewById(R.id.pick_language_loading), root.findViewById(R.id.pick_language_list))
        binding!!.closeIcon.setOnClickListener { requireActivity().finish() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateFlow.onEach(ObserveLanguagesStateSuspend(this)::emit)
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.downloadStarted.onEach(ObserveFinishSuspend(this)::emit)
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.languagesList?.release()
        binding = null
    }
}
