/* Stand-in for the Unsplash photo picker's photo model (not served): the id and the image links. */
package com.unsplash.pickerandroid.photopicker.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UnsplashPhoto(val id: String, val urls: UnsplashUrls) : Parcelable

@Parcelize
data class UnsplashUrls(val regular: String) : Parcelable
