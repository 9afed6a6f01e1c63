/*
 * A function value that forwards each progress value to the holder's updateProgress.
 */
package app.languages.adapter

class ProgressUpdateAdapter(private val holder: LanguageViewHolder) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        holder.updateProgress(progress)
    }
}
