/*
 * Shows the theme under construction and lets the user adjust image alpha, then save the theme or
 * leave. The fragment shares ThemeBuilderViewModel with the other builder screens through the
 * activity. The seekbar writes alpha through updateTheme, and two collectors mirror bordersFlow
 * and themeFlow back onto the toggle, the alpha group and the seekbar. Save and the toolbar arrow
 * each pass buildingTheme and previousTheme to ThemeBuilder.listener first.
 */
package com.wellaro.themebuilder.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.keyboard.listeners.SwitchClickListener
import app.model.PickerState
import app.themebuilder2.BasePreviewFragment
import app.themebuilder2.ThemeCheckedChangeListener
import com.wellaro.android.keyboard.R
import com.wellaro.themebuilder.ThemeBuilder
import com.wellaro.themebuilder.ThemeBuilderViewModel
import com.wellaro.themebuilder.ThemeBuilderViewModel.Companion.updateTheme
import layouts.PreviewFragmentBinding

class PreviewFragment : BasePreviewFragment() {

    /**
     * Set only between onCreateView and onDestroyView, and cleared so that the fragment holds no
     * views after they are destroyed.
     */
    private var binding: PreviewFragmentBinding? = null

    internal val viewModel by activityViewModels<ThemeBuilderViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PreviewFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            bordersToggle.setOnCheckedChangeListener(ThemeCheckedChangeListener())
            // The listener is told about the final theme before the builder closes: Ready finishes
            // it, back to the gallery.
            saveButton.setOnClickListener {
                ThemeBuilder.listener?.onThemeUpdated(
                        viewModel.buildingTheme, viewModel.previousTheme
                )
                viewModel.imageState.value = PickerState.Ready
                // ThemeSaved carries buildingTheme and the view model's updating flag.
                ThemeBuilder.listener?.onEvent(ThemeBuilder.ThemeBuilderEvent.ThemeSaved(viewModel.buildingTheme, viewModel.updating))
            }
            toolbar.setNavigationOnClickListener {
                ThemeBuilder.listener?.onThemeUpdated(
                        viewModel.buildingTheme, viewModel.previousTheme
                )
                // The back callback below runs the same listener, but without reporting the theme
                // first.
                SwitchClickListener(8, this@PreviewFragment).onClick(it)
            }
            // Back goes the arrow's way: with nothing to go back to, the builder resets and closes.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                SwitchClickListener(8, this@PreviewFragment).onClick(view)
            }
            alphaSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Each user move calls updateTheme, which sends one started event per move for
                    // system or color keys; progress 37 gives alpha 0.37.
                    if (!fromUser) return
                    viewModel.updateTheme(alpha = progress / 100f)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
            })

            // launchWhenStarted suspends collection while the fragment is below STARTED, so the
            // views are not touched then.
            lifecycleScope.launchWhenStarted {
                viewModel.bordersFlow.collect {
                    bordersToggle.isChecked = it!!
                }
            }
            lifecycleScope.launchWhenStarted {
                viewModel.themeFlow.collect {
                    // The alpha controls show only for a theme with an image; a swatch theme,
                    // whose image is null, hides them.
                    alphaGroup.visibility =
                        if (it!!.image != null) View.VISIBLE else View.GONE
                    // This runs the opposite way, for example alpha 0.5 gives progress 50. Setting
                    // progress here calls onProgressChanged, which skips changes not made by the
                    // user.
                    alphaSeekbar.progress = (it.imageAlpha * 100).toInt()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
