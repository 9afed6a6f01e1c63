/*
 * Holds the theme being edited that the builder's screens share, downloads a picked Unsplash photo
 * and records theme-update events. updateTheme rebuilds buildingTheme, tells ThemeBuilder.listener
 * and emits the result on themeState. imageState carries the picking outcome, from Initial to a
 * crop request or a failure. buildingTheme must be assigned before anything reads it. System and
 * color keys are tracked inside updateTheme, and upload and Unsplash keys by
 * trackImageThemeUpdate.
 */
package com.wellaro.themebuilder

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.model.PickerState
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity
import java.io.IOException
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.launch
import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModel
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.model.UserTheme

internal class ThemeBuilderViewModel constructor(
    private val dispatchers: DispatcherProvider,
    val gnarTracker: GnarTracker
) : ViewModel() {

    /**
     * Reading it before a caller assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var buildingTheme: UserTheme

    /**
     * Sent alongside buildingTheme in each onThemeUpdated call.
     */
    var previousTheme: UserTheme? = null

    var updating: Boolean = false

    /**
     * downloadUnsplashImage moves it to CropRequest or IoFailure, and the fragments set Ready when
     * the builder is left.
     */
    val imageState = MutableStateFlow<PickerState>(PickerState.Initial)
    val imageFlow = imageState.asStateFlow()

    val themeState = MutableStateFlow<UserTheme?>(null)
    val themeFlow = themeState.asStateFlow()

    val bordersState = MutableStateFlow<Boolean?>(null)
    val bordersFlow = bordersState.asStateFlow()

    // Tracks the start of an update to an uploaded or Unsplash image theme.
    fun trackImageThemeUpdate(key: String) {
        // Keys in neither list send nothing, while "unsplash_2", for example, sends an UNSPLASH
        // started event.
        if (key in UPLOAD_KEYS) {
            gnarTracker.trackEvent(Event.ThemeUpdateStartedEvent(Event.ThemeType.UPLOAD))
        } else if (key in UNSPLASH_KEYS) {
            gnarTracker.trackEvent(Event.ThemeUpdateStartedEvent(Event.ThemeType.UNSPLASH))
        }
    }

    val UserTheme.isUploadTheme: Boolean
        get() = key in UPLOAD_KEYS

    val UserTheme.isUnsplashTheme: Boolean
        get() = key in UNSPLASH_KEYS

    /** Saves the photo picked on Unsplash into [themesPath] and asks for it to be cropped. */
    fun downloadUnsplashImage(data: Intent?, themesPath: String) {
        // A null intent or an empty photo list returns at once and leaves imageState unchanged;
        // only the first photo is used.
        val photo = data?.getParcelableArrayListExtra<UnsplashPhoto>(UnsplashPickerActivity.EXTRA_PHOTOS)?.firstOrNull() ?: return
        viewModelScope.launch(dispatchers.io()) {
            // The file is named by photo id, so picking the same photo again overwrites the same
            // file.
            val file = File(themesPath, "unsplash-${photo.id}.jpg")
            imageState.value = try {
                // The mkdirs result is ignored; if the folder is missing, opening the output
                // stream throws an IOException, which is reported as IoFailure.
                file.parentFile?.mkdirs()
                URL(photo.urls.regular).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                // The crop target gets a fresh random name, so each crop writes its own file.
                PickerState.CropRequest(Uri.fromFile(file), "userImage-${UUID.randomUUID()}.jpg")
            } catch (e: IOException) {
                PickerState.Failure.IoFailure(e)
            }
        }
    }

    companion object {
        private val SYSTEM_KEYS =
            listOf("system_auto", "system_light", "system_dark")
        private val COLOR_KEYS = listOf("color_1", "color_2", "color_3")
        private val UPLOAD_KEYS = listOf("image_1", "image_2", "image_3")
        private val UNSPLASH_KEYS =
            listOf("unsplash_1", "unsplash_2", "unsplash_3")
        
        /**
         * It lives in the companion so it can read the private key lists. A null argument keeps
         * the current value, so an image cannot be cleared here; for example, alpha = 0.5f keeps
         * background and image and sets imageAlpha to 0.5.
         */
        fun ThemeBuilderViewModel.updateTheme(
            @ColorInt background: Int? = null,
            image: File? = null,
            alpha: Float? = null
        ) = buildingTheme.run {
            this@updateTheme.buildingTheme = UserTheme(
                    key = key,
                    background = background ?: buildingTheme.background,
                    image = image ?: buildingTheme.image,
                    preview = preview,
                    imageAlpha = alpha ?: buildingTheme.imageAlpha,
                    lettersBackground = lettersBackground,
                    buttonsBackground = buttonsBackground,
                    shadow = shadow,
                    swipeLine = swipeLine,
                    predictionBarBackground = predictionBarBackground,
                    predictionAutocorrectBackground = predictionAutocorrectBackground,
                    predictionPressedBackground = predictionPressedBackground,
                    darkKey = darkKey
            )
            // Upload and Unsplash keys map to null and send nothing here.
            val themeType = when {
                key in SYSTEM_KEYS -> Event.ThemeType.SYSTEM
                key in COLOR_KEYS -> Event.ThemeType.COLOR
                else -> null
            }
            themeType?.let { gnarTracker.trackEvent(Event.ThemeUpdateStartedEvent(it)) }
            // This runs after the assignment, so the listener and the themeState collectors get
            // the rebuilt theme.
            ThemeBuilder.listener?.onThemeUpdated(buildingTheme, previousTheme)
            themeState.value = buildingTheme
        }
    }
}
