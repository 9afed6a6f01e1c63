package app.emoji.picker

import android.util.SparseArray

/** The variations the picker offers with extended emoji on: every variation set of [EmojiData]. */
object EmojiVariationsHolder {
    val variations: Lazy<SparseArray<IntArray>> = lazy { EmojiData.defaultVariations }
}
