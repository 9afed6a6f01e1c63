/*
 * Stand-in for the Android Image Cropper library's crop screen (not served): crops the source image
 * to the requested aspect ratio around its centre, writes it as JPEG to the output uri and returns
 * CropImage.ActivityResult.
 */
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle

class CropImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getParcelableExtra<Uri>(CropImage.CROP_IMAGE_EXTRA_SOURCE)
        val output = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        val ratio = intent.getIntArrayExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS) ?: intArrayOf(1, 1)
        val bitmap = source?.let { contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
        if (bitmap == null || output == null) {
            setResult(RESULT_CANCELED)
        } else {
            val width = minOf(bitmap.width, bitmap.height * ratio[0] / ratio[1])
            val height = width * ratio[1] / ratio[0]
            val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
            contentResolver.openOutputStream(output)?.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, CropImage.ActivityResult(source, output)))
        }
        finish()
    }
}
