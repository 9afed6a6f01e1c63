/*
 * Shows a screen of theme categories, with its view binding built by hand. Four category views
 * each collect one ViewModel flow while the view is started. Clicks from the categories come back
 * through Callback, which picks a theme slot or a preview and passes it to the ViewModel's theme
 * builder manager. The binding exists only between onCreateView and onDestroyView.
 */
package com.wellaro.host.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.wellaro.android.keyboard.R
import com.wellaro.host.gallery.viewmodel.GalleryViewModel
import com.wellaro.host.gallery.views.GalleryCategory
import app.viewbinding.MultiLayoutBinding
import callback.BaseFragment
import callback.Callback
import androidx.viewbinding.ViewBindings
import theme.ThemeBuilderType

class GalleryFragment : BaseFragment(), Callback {

    var binding: MultiLayoutBinding? = null

    val viewModel by viewModels<GalleryViewModel>()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the categories refresh each time the screen returns to the
        // foreground.
        viewModel.loadGalleryThemes()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_gallery, container, false)
        // Tracks the view that is looked up, to report it when missing
        var missingId = R.id.colorThemes
        // Each lookup sets missingId first, so the exception below names the first view that was
        // absent.
        val colorThemes = ViewBindings.findChildViewById<View>(view, R.id.colorThemes) as GalleryCategory?
        if (colorThemes != null) {
            missingId = R.id.photosThemes
            val photosThemes = ViewBindings.findChildViewById<View>(view, R.id.photosThemes) as GalleryCategory?
            if (photosThemes != null) {
                missingId = R.id.systemThemes
                val systemThemes = ViewBindings.findChildViewById<View>(view, R.id.systemThemes) as GalleryCategory?
                if (systemThemes != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
                    if (toolbar != null) {
                        missingId = R.id.unsplashThemes
                        val unsplashThemes = ViewBindings.findChildViewById<View>(view, R.id.unsplashThemes) as GalleryCategory?
                        if (unsplashThemes != null) {
                            // Assumes the layout root is a LinearLayout; any other root throws
                            // ClassCastException.
                            val root = view as LinearLayout
                            binding = MultiLayoutBinding(
                                root,
                                colorThemes,
                                photosThemes,
                                systemThemes,
                                toolbar,
                                unsplashThemes
                            )
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view lifecycle scope is cancelled before onDestroyView clears the binding, so
        // binding!! holds during collection. Collection pauses while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.systemSelection.collect { item ->
                (binding!!.fifthItem as GalleryCategory).bind(item, this@GalleryFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.colorSelection.collect { item ->
                (binding!!.fourthView as GalleryCategory).bind(item, this@GalleryFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.imageSelection.collect { item ->
                (binding!!.secondView as GalleryCategory).bind(item, this@GalleryFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.unsplashSelection.collect { item ->
                (binding!!.firstView as GalleryCategory).bind(item, this@GalleryFragment)
            }
        }

        (binding!!.sixthView as Toolbar).setNavigationOnClickListener {
            // Uses the navigation back stack instead of finishing the activity.
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, since the views are recreated when the fragment comes back
        // from the back stack.
        binding = null
    }

    override fun onEvent(action: ThemeBuilderType) {
        // The keys of the existing themes are the slots already taken.
        val choices = viewModel.repository.getThemes().keys
        // A builder type with no entry in the map falls back to the colour slots.
        val mappedOptions = GalleryViewModel.OPTIONS_BY_BUILDER[action] ?: GalleryViewModel.COLOR_OPTIONS
        // Reuse the last existing theme of this builder once all its slots are taken, else the first free one
        val themeChoice = if (choices.containsAll(mappedOptions)) {
            // Uses the last match in the order of the theme map's keys. For slots [a, b, c] with
            // existing {a, b, c}, the result is whichever of them the map yields last.
            choices.last { mappedOptions.contains(it) }
        } else {
            // This branch finds a slot, because not every slot is taken. For slots [a, b, c] with
            // existing {a, b}, it picks c.
            mappedOptions.first { !choices.contains(it) }
        }
        viewModel.themeBuilderManager.builderTheme(action, themeChoice)
    }

    override fun onMessage(key: String) {
        val mainTheme = viewModel.repository.getThemes()[key]
        // An unknown key is ignored.
        if (mainTheme != null) {
            // darkTheme is null when no theme has the main theme's darkKey, and it is passed on as
            // null.
            val darkTheme = viewModel.repository.getThemes()[mainTheme.darkKey]
            viewModel.themeBuilderManager.builderPreviewTheme(mainTheme, darkTheme)
        }
    }
}
