package app.lornelio

import android.view.View

/** A tap on an emoji of the search results. */
class EmojiClickListener(private val listener: EmojiItemListener, private val emoji: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onItemClick(view, emoji)
    }
}
