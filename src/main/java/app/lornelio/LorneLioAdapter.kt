/*
 * Shows a list of emoji ids as search result cells, each inflated from a layout and bound through
 * view binding. onBindViewHolder looks the id up in EmojiData.emojis, shows its text, reveals a
 * variation marker when variations holds the id as a key, and sends clicks and long clicks to the
 * listener passed in.
 */
package app.lornelio

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.emoji.picker.EmojiData
import app.viewbinding.EmojiSearchItemBinding
import com.wellaro.android.keyboard.R
import com.wellaro.infra.ext.logW

class LorneLioAdapter(
    private val variations: SparseIntArray,
    searchActionListener: LorneLioTouchListener
) : ListAdapter<Int, ViewHolder>(diffCallback) {

    /**
     * Held under the interface type, so only onItemClick and onItemLongPress are reachable here.
     */
    private val searchActionListener: EmojiItemListener = searchActionListener

    companion object {
        /**
         * Items match when ids are equal; both being Int, areContentsTheSame always returns true.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Int>() {
            override fun areItemsTheSame(
                oldItem: Int,
                newItem: Int
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: Int,
                newItem: Int
            ): Boolean = oldItem::class == newItem::class
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val emojiId = getItem(position)
        val binding = (holder as EmojiViewHolder).binding
        // With no entry for the id, the bind stops after logging, leaving the holder's views and
        // listeners as a previous bind left them.
        val emoji = EmojiData.emojis.getOrNull(emojiId)
        if (emoji == null) {
            binding.logW("Emoji for emoji id not found: $emojiId")
            return
        }

        with(binding.emojiIcon as AppCompatTextView) {
            text = emoji
        }

        with(binding.emojiVariation as AppCompatImageView) {
            // indexOfKey is negative when the id is absent, hiding the marker; an id stored as a
            // key shows it.
            visibility = if (variations.indexOfKey(emojiId) < 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        with(binding.root as ConstraintLayout) {
            // Fresh listeners on each bind carry this position's id, replacing those from the
            // holder's earlier item.
            setOnClickListener(EmojiClickListener(searchActionListener, emojiId))
            setOnLongClickListener(EmojiLongClickListener(searchActionListener, emojiId))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return EmojiViewHolder(parent)
    }

    /**
     * Inflates without attaching to the parent, since RecyclerView attaches item views itself.
     */
    class EmojiViewHolder(parent: ViewGroup) :
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_emoji_search_item, parent, false)
        ) {

        val binding: EmojiSearchItemBinding =
            EmojiSearchItemBinding.bind(itemView)
    }
}
