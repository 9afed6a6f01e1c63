/*
 * Holds a theme's background color, optional image with its alpha, and optional per-element
 * colors, and makes it Parcelable. writeToParcel emits fields in declaration order, and the Parcel
 * constructor reads them back in that same order. Each nullable Int travels as a flag Int,
 * followed by the value only when it is present.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class UserTheme(
    val key: String,
    val background: Int,
    val image: File? = null,
    val preview: String? = null,
    val imageAlpha: Float = 1f,
    val lettersBackground: Int? = null,
    val buttonsBackground: Int? = null,
    val shadow: Int? = null,
    val swipeLine: Int? = null,
    val predictionBarBackground: Int? = null,
    val predictionAutocorrectBackground: Int? = null,
    val predictionPressedBackground: Int? = null,
    val darkKey: String? = null
) : Parcelable {
    /**
     * The read order here must mirror writeToParcel exactly. A new property needs its read and its
     * write at the same position, or every later field is read misaligned.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readSerializable() as File?,
        parcel.readString(),
        parcel.readFloat(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeInt(background)
        out.writeSerializable(image)
        out.writeString(preview)
        out.writeFloat(imageAlpha)
        if (lettersBackground != null) {
            out.writeInt(1)
            out.writeInt(lettersBackground)
        } else {
            out.writeInt(0)
        }
        if (buttonsBackground != null) {
            out.writeInt(1)
            out.writeInt(buttonsBackground)
        } else {
            out.writeInt(0)
        }
        if (shadow != null) {
            out.writeInt(1)
            out.writeInt(shadow)
        } else {
            out.writeInt(0)
        }
        if (swipeLine != null) {
            out.writeInt(1)
            out.writeInt(swipeLine)
        } else {
            out.writeInt(0)
        }
        if (predictionBarBackground != null) {
            out.writeInt(1)
            out.writeInt(predictionBarBackground)
        } else {
            out.writeInt(0)
        }
        if (predictionAutocorrectBackground != null) {
            out.writeInt(1)
            out.writeInt(predictionAutocorrectBackground)
        } else {
            out.writeInt(0)
        }
        if (predictionPressedBackground != null) {
            out.writeInt(1)
            out.writeInt(predictionPressedBackground)
        } else {
            out.writeInt(0)
        }
        out.writeString(darkKey)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR companion to rebuild a UserTheme from a Parcel. newArray returns
     * an all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<UserTheme> {
        override fun createFromParcel(parcel: Parcel): UserTheme {
            return UserTheme(parcel)
        }

        override fun newArray(size: Int): Array<UserTheme?> {
            return arrayOfNulls(size)
        }
    }
}
