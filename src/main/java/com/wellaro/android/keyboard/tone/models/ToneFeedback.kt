/*
 * Records one feedback verdict on a named emotion, tagged with an optional revision.
 */
package com.wellaro.android.keyboard.tone.models

import com.wellaro.icore.Feedback

data class ToneFeedback(
    val rev: Int?,
    val emotion: String,
    val feedbackType: Feedback
)
