/*
 * Callable that reports an edit's position, new text and the edit itself to the card's listener.
 */
package app.zalbefen

import com.wellaro.sdk.WellaroEdit

class ApplyEditAction(
    val holder: RevisionCardHolder,
    val position: Int,
    val edit: WellaroEdit
) : () -> Unit {
    override fun invoke() {
        holder.zalbeFenListener.onEditApplied(position, edit.newText, edit)
    }
}
