package com.wellaro.sdk

/**
 * One text change of a suggestion: [oldText] between [begin] and [end] of the user's text is
 * replaced by [newText].
 */
data class WellaroEdit(
    val oldText: String,
    val newText: String,
    val begin: Int,
    val end: Int
)
