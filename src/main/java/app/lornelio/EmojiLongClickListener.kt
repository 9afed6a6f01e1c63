package app.lornelio

import android.view.View

/** A long press on an emoji of the search results; always consumed. */
class EmojiLongClickListener(private val listener: EmojiItemListener, private val emoji: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        listener.onItemLongPress(view, emoji)
        return true
    }
}
