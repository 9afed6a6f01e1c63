/*
 * The states published by BelvaLinController. Empty and Idle carry no data, Scroll carries a
 * position, an optional highlight and an animation flag, and Highlight carries only a highlight.
 */
package app.revision

import com.wellaro.sdk.WellaroHighlight

sealed interface RevisionState {
    object Empty : RevisionState
    object Idle : RevisionState
    data class Scroll(
        val position: Int,
        val highlight: WellaroHighlight?,
        val withAnimation: Boolean
    ) : RevisionState
    data class Highlight(val highlight: WellaroHighlight) : RevisionState
}
