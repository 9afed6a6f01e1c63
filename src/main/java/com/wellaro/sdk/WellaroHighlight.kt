package com.wellaro.sdk

/**
 * The part of the user's text a suggestion points at.
 */
data class WellaroHighlight(
    val start: Int,
    val end: Int,
    val text: String
)
