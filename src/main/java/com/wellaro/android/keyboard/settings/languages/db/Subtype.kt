/*
 * Room entity for the input_methods table, one row per keyboard language, also Parcelable for
 * passing in a Bundle.
 */
package com.wellaro.android.keyboard.settings.languages.db

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "input_methods")
@Parcelize
data class Subtype (
    @PrimaryKey val locale: String,
    val mode: String,
    @StringRes val nameResId: Int,
    @DrawableRes val iconResId: Int,
    val isAsciiCapable: Boolean,
    var extraValue: String,
    var position: Int,
    var hasDictionary: Boolean
) : Parcelable
