/*
 * Receives click and long-press events for an emoji item view by int id.
 */
package app.lornelio

import android.view.View

interface EmojiItemListener {
    fun onItemClick(view: View, emoji: Int)
    fun onItemLongPress(view: View, emoji: Int)
}
