package com.wellaro.host.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.wellaro.android.keyboard.databinding.LayoutDebugTextFieldsBinding

/**
 * Debug screen that only inflates the text-field layout.
 */
class DebugTextFieldsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding fails if one of the required text fields is missing from the layout
        val binding = LayoutDebugTextFieldsBinding.inflate(inflater, container, false)
        // The binding is not stored, so onDestroyView has no reference to release.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
