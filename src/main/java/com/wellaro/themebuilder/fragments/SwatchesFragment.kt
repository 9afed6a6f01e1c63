/*
 * Offers a grid of fixed colour swatches for the theme builder. Tapping one turns the shared
 * buildingTheme into a plain-colour theme, reports it to ThemeBuilder.listener and moves to the
 * preview screen. Back on this screen resets, clears the listener and marks imageState Ready,
 * while the toolbar arrow only navigates up.
 */
package com.wellaro.themebuilder.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import layouts.SwatchesFragmentBinding
import app.model.PickerState
import app.themebuilder2.BaseSwatchesFragment
import com.wellaro.android.keyboard.R
import com.wellaro.themebuilder.ThemeBuilder
import com.wellaro.themebuilder.ThemeBuilderViewModel
import app.ui.swatch.SwatchView

class SwatchesFragment : BaseSwatchesFragment() {

    /**
     * Valid only while the view exists, since onDestroyView drops it.
     */
    private var binding: SwatchesFragmentBinding? = null

    /**
     * Activity-scoped, so it is the same instance PreviewFragment reads after navigation.
     */
    private val viewModel by activityViewModels<ThemeBuilderViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SwatchesFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a context no swatches are added; each colour is resolved once here and captured
        // by its click listener.
        context?.let { context ->
            COLOR_IDS.forEach {
                val c = ContextCompat.getColor(context, it)
                binding!!.colorsGrid.addView(
                    SwatchView(context).apply {
                        setColor(c)
                        setOnClickListener {
                            // buildingTheme is written directly rather than through updateTheme,
                            // so no started event is tracked and themeState does not emit here;
                            // the image is dropped and alpha is reset to 1.
                            viewModel.buildingTheme = viewModel.buildingTheme.copy(
                                 background = c,
                                 image = null,
                                 imageAlpha = 1f
                            )
                            ThemeBuilder.listener?.onThemeUpdated(
                                 viewModel.buildingTheme, viewModel.previousTheme
                            )
                            // The preview is reached only after the listener has seen the new
                            // theme.
                            ThemeBuilder.navController.navigate(
                                 R.id.action_swatchesFragment_to_previewFragment
                            )
                        }
                    })
            }
        }
        binding!!.toolbar.setNavigationOnClickListener { ThemeBuilder.navController.navigateUp() }
        // Back leaves the builder unsaved from here, its first screen: the builder resets and closes.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Reset goes out through the listener before clearListener is called.
            ThemeBuilder.listener?.onEvent(ThemeBuilder.ThemeBuilderEvent.Reset)
            ThemeBuilder.clearListener()
            // Ready is set last, after the listener has been cleared.
            viewModel.imageState.value = PickerState.Ready
        }
    }

    companion object {
        /**
         * Nine hues of six shades each make 54 swatches, added to the grid in this order.
         */
        private val COLOR_IDS = listOf(
            R.color.grey_1, R.color.grey_2, R.color.grey_3, R.color.grey_4, R.color.grey_5, R.color.grey_6,
            R.color.red_1, R.color.red_2, R.color.red_3, R.color.red_4, R.color.red_5, R.color.red_6,
            R.color.orange_1, R.color.orange_2, R.color.orange_3, R.color.orange_4, R.color.orange_5, R.color.orange_6,
            R.color.yellow_1, R.color.yellow_2, R.color.yellow_3, R.color.yellow_4, R.color.yellow_5, R.color.yellow_6,
            R.color.green_1, R.color.green_2, R.color.green_3, R.color.green_4, R.color.green_5, R.color.green_6,
            R.color.cyan_1, R.color.cyan_2, R.color.cyan_3, R.color.cyan_4, R.color.cyan_5, R.color.cyan_6,
            R.color.blue_1, R.color.blue_2, R.color.blue_3, R.color.blue_4, R.color.blue_5, R.color.blue_6,
            R.color.purple_1, R.color.purple_2, R.color.purple_3, R.color.purple_4, R.color.purple_5, R.color.purple_6,
            R.color.magenta_1, R.color.magenta_2, R.color.magenta_3, R.color.magenta_4, R.color.magenta_5, R.color.magenta_6
        )
    }
}
