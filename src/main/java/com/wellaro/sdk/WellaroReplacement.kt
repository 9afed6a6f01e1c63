package com.wellaro.sdk

import com.wellaro.sdk.core.icore.models.TransformJSON

/**
 * One alternative of an alert, with the edits it makes to [currentText].
 */
data class WellaroReplacement(
    val alertId: Int,
    val index: Int,
    val edits: List<WellaroEdit>,
    val transformJSON: TransformJSON?,
    val currentText: String
)
