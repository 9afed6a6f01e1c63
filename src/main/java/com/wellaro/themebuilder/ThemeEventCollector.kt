/*
 * Turns each PickerState the view model emits into an action on ThemeBuilderActivity. Depending on
 * the state, it opens the system image picker or the Unsplash picker, starts the cropper, finishes
 * the activity, or reports a failure. Results of the launched activities come back through the
 * activity's onActivityResult. Any state not matched here is ignored.
 */
package com.wellaro.themebuilder

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import app.model.PickerState
import com.wellaro.android.keyboard.R
import com.wellaro.infra.ext.logW
import com.theartofdev.edmodo.cropper.CropImage
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class ThemeEventCollector(private val activity: ThemeBuilderActivity) : FlowCollector<PickerState> {

    override suspend fun emit(value: PickerState) {
        when (value) {
            is PickerState.Empty -> {
                // Request code 2837 is matched in onActivityResult, which turns the chosen uri
                // into a CropRequest.
                activity.startActivityForResult(
                    Intent()
                        .setType("image/*")
                        .setAction(Intent.ACTION_GET_CONTENT),
                    2837
                )
            }

            is PickerState.UnsplashCredentials -> activity.openUnsplashPicker(value.accessKey, value.secretKey)
            is PickerState.Ready -> activity.finish()
            is PickerState.CropRequest -> {
                // The authority has to match a FileProvider declared for this package, and the
                // file has to lie under a path it covers, or getUriForFile throws.
                val authority = activity.packageName + ".fileprovider"
                // Cropped images go to device protected storage
                val storageContext = if (!activity.isDeviceProtectedStorage) {
                    activity.createDeviceProtectedStorageContext()
                } else {
                    activity
                }
                val destinationUri =
                    FileProvider.getUriForFile(activity, authority, File("${storageContext.filesDir}//themes", value.fileName))
                // The crop result returns to onActivityResult under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(value.uri).setOutputUri(destinationUri)
                    .setAspectRatio(24, 17)
                    .start(activity)
            }

            is PickerState.Failure -> {
                val context: Context = activity
                context.logW("Exception in downloadUnsplashImage", value.exception)

                // Only an IoFailure shows a toast and reopens the picker; every other failure is
                // just logged.
                when (value) {
                    is PickerState.Failure.IoFailure -> {
                        Toast.makeText(context, context.getString(R.string.error_image_download), Toast.LENGTH_LONG).show()
                        activity.openUnsplashPicker(null, null)
                    }
                }
            }

            else -> Unit
        }
    }
}
