/*
 * Enumerates the picker's states in a sealed hierarchy so a when can be exhaustive: four
 * singletons plus states carrying a crop target, a wrapped IOException, or Unsplash keys.
 */
package app.model

import android.net.Uri
import java.io.IOException

sealed class PickerState {
    data class CropRequest(val uri: Uri?, val fileName: String) : PickerState() {
        override fun toString(): String = "Crop(uri=$uri, fileName=$fileName)"
    }

    sealed class Failure(cause: IOException) : PickerState() {
        val exception: Exception = cause

        class IoFailure(cause: IOException) : Failure(cause)
    }

    data class UnsplashCredentials(val accessKey: String, val secretKey: String) : PickerState() {
        /**
         * toString masks secretKey but still prints accessKey.
         */
        override fun toString(): String = "Unsplash(accessKey=$accessKey, secretKey=***)"
    }

    object Loading : PickerState()
    object Initial : PickerState()
    object Ready : PickerState()
    object Empty : PickerState()
}
