/*
 * Stand-in for the Android Image Cropper library (com.theartofdev.edmodo:android-image-cropper, not
 * served): only the members the theme builder calls. The crop screen is CropImageActivity below.
 */
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

object CropImage {
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    const val CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE"
    const val CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS"
    const val CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT"

    @JvmStatic
    fun activity(uri: Uri?): ActivityBuilder = ActivityBuilder(uri)

    class ActivityBuilder(private val source: Uri?) {
        private var output: Uri? = null
        private var ratioX = 1
        private var ratioY = 1

        fun setOutputUri(uri: Uri?) = apply { output = uri }

        fun setAspectRatio(x: Int, y: Int) = apply { ratioX = x; ratioY = y }

        fun start(activity: Activity) {
            val intent = Intent(activity, CropImageActivity::class.java)
                .putExtra(CROP_IMAGE_EXTRA_SOURCE, source)
                .putExtra(CROP_IMAGE_EXTRA_OPTIONS, intArrayOf(ratioX, ratioY))
                .putExtra(Intent.EXTRA_STREAM, output)
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }

    /** The crop result: the image written to [uri]. */
    @Parcelize
    data class ActivityResult(val originalUri: Uri?, val uri: Uri?) : Parcelable
}
