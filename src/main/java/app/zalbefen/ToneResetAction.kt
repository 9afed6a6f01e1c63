/*
 * Restores the normal view, tells the listener about the dismissal, then rebinds the emotions.
 */
package app.zalbefen

class ToneResetAction(private val holder: ToneCardHolder): () -> Unit {
    override fun invoke() {
        holder.showNormalTone()
        holder.zalbeFenListener.onDismiss()
        holder.bindEmotions()
    }
}
