/*
 * Stand-in for the Unsplash photo picker (com.github.unsplash:unsplash-photopicker-android, not
 * served): with no Unsplash service here nobody picks a photo, so the picker closes at once,
 * cancelled; a picked photo would come back as EXTRA_PHOTOS.
 */
package com.unsplash.pickerandroid.photopicker.presentation

import android.app.Activity
import android.os.Bundle

class UnsplashPickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        const val EXTRA_PHOTOS = "EXTRA_PHOTOS"
    }
}
