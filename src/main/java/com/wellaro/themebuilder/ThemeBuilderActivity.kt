/*
 * Hosts the theme builder screen. It reads the ThemeSelection from the launch intent, picks the
 * navigation start screen and, on first creation only, seeds the view model with the theme being
 * built and the initial picker state. It then collects the view model's imageFlow through
 * ThemeEventCollector, which starts the image picker, Unsplash picker or cropper. Their results
 * return to onActivityResult, which passes them back into the view model, closing the loop. The
 * nav controller is published on the ThemeBuilder singleton.
 */
package com.wellaro.themebuilder

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.model.PickerState
import app.model.ThemeSelection
import app.model.UserTheme
import app.themebuilder.BaseHiltActivity
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.databinding.ActivityThemeBuilderBinding
import com.wellaro.themebuilder.ThemeBuilderViewModel.Companion.updateTheme
import com.wellaro.tracking.gnar.event.Event
import com.theartofdev.edmodo.cropper.CropImage
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity
import dagger.hilt.android.AndroidEntryPoint
import unsplash.UnsplashSource
import java.io.File
import java.util.UUID

@AndroidEntryPoint
class ThemeBuilderActivity : BaseHiltActivity() {

    private val viewModel: ThemeBuilderViewModel by viewModels()
    /**
     * Resolved once, on first use. If this context is not already device protected, a
     * device-protected context supplies filesDir; ThemeEventCollector builds the same directory
     * for crop output.
     */
    private val themesPath: String by lazy {
        // Themes are kept in device protected storage
        val storageContext = if (!isDeviceProtectedStorage) createDeviceProtectedStorageContext() else this
        "${storageContext.filesDir}//themes"
    }

    /**
     * UnsplashSource is initialized only when both keys are present; a call with nulls opens the
     * picker without initializing it again. Request code 4839 is matched in onActivityResult.
     */
    fun openUnsplashPicker(accessKey: String?, secretKey: String?) {
        if (accessKey != null && secretKey != null) {
            UnsplashSource.initialize(
                context = application,
                accessKey = accessKey,
                perPage = 20
            )
        }
        startActivityForResult(
            Intent(this, UnsplashPickerActivity::class.java)
                .putExtra("EXTRA_IS_MULTIPLE", false),
            4839
        )
    }

    @Suppress("ComplexMethod")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as a cancelled pick or crop, leaves the builder as Back does.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Matches the content picker that ThemeEventCollector starts for
                // PickerState.Empty. A returned uri becomes a CropRequest with a unique file name,
                // which the collector turns into a crop launch; without data nothing happens.
                2837 -> {
                    with(viewModel) {
                        data?.data?.let { uri ->
                            imageState.value = PickerState.CropRequest(uri, "userImage-${UUID.randomUUID()}.jpg")
                        }
                    }
                }

                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    with(viewModel) {
                        // Upload themes and Unsplash themes get a typed crop event; any other
                        // theme records none.
                        if (buildingTheme.isUploadTheme) {
                            gnarTracker.trackEvent(Event.ThemeUpdateCroppedEvent(Event.ThemeType.UPLOAD))
                        } else if (buildingTheme.isUnsplashTheme) {
                            gnarTracker.trackEvent(Event.ThemeUpdateCroppedEvent(Event.ThemeType.UNSPLASH))
                        }
                        val result: CropImage.ActivityResult? = data?.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)
                        // Only when the result, uri and path are all present is the cropped file
                        // set as the theme image and tracked; otherwise the theme stays unchanged.
                        result?.uri?.path?.removePrefix("/root")?.let { path ->
                            updateTheme(null, File(path), null)
                            trackImageThemeUpdate(buildingTheme.key)
                        }
                    }
                }

                4839 -> {
                    with(viewModel) {
                        // The raw result intent is passed on unread, together with the themes
                        // directory where the download is stored.
                        downloadUnsplashImage(data, themesPath)
                    }
                }
            }
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = ActivityThemeBuilderBinding.inflate(layoutInflater)
        setContentView(layout.root)
        // Launching without the extra fails here, so callers go through ThemeBuilder.start, which
        // puts it.
        val configuration = intent.getParcelableExtra<ThemeSelection>(ThemeBuilder.EXTRA_CONFIGURATION)
            ?: throw IllegalArgumentException("Missing theme builder configuration")
        val host = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        val navigator = host.navController
        // This is a lateinit field, so reading ThemeBuilder.navController before this line first
        // runs throws.
        ThemeBuilder.navController = navigator
        val graph = navigator.navInflater.inflate(R.navigation.theme_builder_nav_graph)
        val isColorTheme = configuration is ThemeSelection.Color
        // A Color selection opens on the swatches screen; every other selection type opens on the
        // preview screen.
        graph.setStartDestination(if (isColorTheme) R.id.swatches else R.id.preview)
        navigator.setGraph(graph, null)
        // A view model kept across recreation already holds the theme being built.
        if (viewModel.themeState.value == null) viewModel.apply {
            // Editing is flagged when a theme was supplied; otherwise a new theme is made from the
            // key with a black colour.
            updating = configuration.theme != null
            buildingTheme = configuration.theme ?: UserTheme(configuration.themeKey, Color.BLACK)
            previousTheme = configuration.darkTheme
            // The listener hears about the starting theme before any edit.
            ThemeBuilder.listener?.onThemeUpdated(buildingTheme, previousTheme)
            // Example: an Image selection yields Empty, which the collector turns into a content
            // picker launch; Preview tracks the update and waits in Loading.
            imageState.value = when (configuration) {
                is ThemeSelection.Color -> PickerState.Initial

                is ThemeSelection.Preview -> {
                    trackImageThemeUpdate(configuration.themeKey)
                    PickerState.Loading
                }

                is ThemeSelection.Image -> PickerState.Empty
                is ThemeSelection.Unsplash -> PickerState.UnsplashCredentials(
                    accessKey = configuration.unsplashAccessKey,
                    secretKey = configuration.unsplashSecretKey
                )
            }
            themeState.value = buildingTheme
            bordersState.value = configuration.outlines
        }
        // Collection runs only while the activity is at least started and is suspended while it is
        // stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.imageFlow.collect(ThemeEventCollector(this@ThemeBuilderActivity))
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
