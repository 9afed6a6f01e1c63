/*
 * Fixed string labels for six outcome categories, usable as compile-time constants, for example in
 * when branches.
 */
package com.wellaro.android.keyboard.revision.adaptor

object Outcomes {
    const val correctness: String = "Correctness"
    const val clarity: String = "Clarity"
    const val engagement: String = "Engagement"
    const val delivery: String = "Delivery"
    const val plagiarism: String = "Plagiarism"
    const val styleGuide: String = "StyleGuide"
}
