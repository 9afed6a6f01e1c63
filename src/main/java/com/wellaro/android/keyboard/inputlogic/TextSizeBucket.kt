package com.wellaro.android.keyboard.inputlogic

/**
 * Buckets of a document's size in bytes, each up to and including [size]. E is the state before
 * any size was measured.
 */
internal enum class TextSizeBucket(val size: Int) {
    A(1_000),
    B(10_000),
    C(100_000),
    D(Int.MAX_VALUE),
    E(0)
}
