/*
 * Feeds a RecyclerView a flat list of words split into sections by first letter. updateList turns
 * a set of words into the words list, where each section opens with a marker string made of
 * "HEADER__" plus the letter. getItemViewType maps markers to view type 1 and words to 0,
 * onCreateViewHolder inflates a header or word row for that type, and onBindViewHolder fills in
 * the letter or the word. getWord maps a position back to a word, skipping markers.
 */
package app.dictionary

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.wellaro.android.keyboard.R
import headerviews.OnlineDictionaryHeaderBinding
import rowviews.OnlineDictionaryRowBinding

class DictionaryAdapter(initialSize: Int = 0) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Holds header markers and words together, so indexes here are adapter positions.
   */
  var words: List<String> = ArrayList()

  override fun getItemCount() = words.size

  /** Shows [newWords] in their order, under a "HEADER__" row for each first letter. */
  fun updateList(newWords: Set<String>) {
    // groupBy keeps the order in which each letter first appears, so sections are not sorted:
    // {"bee", "Ant", "box"} gives HEADER__B, bee, box, HEADER__A, Ant.
    words = newWords.groupBy { it.take(1).uppercase() }.flatMap { (letter, group) -> listOf("HEADER__$letter") + group }
    // The whole list is rebuilt, so every row is rebound.
    notifyDataSetChanged()
  }

  /**
   * Filtered words get the same letter headers; no filtering happens here.
   */
  fun updateFilteredList(filteredWords: Set<String>) = updateList(filteredWords)

  /** The word at [position]; null for a header or a position outside the list. */
  fun getWord(position: Int): String? = words.getOrNull(position)?.takeUnless { it.startsWith("HEADER__") }

  /**
   * Unlike onBindViewHolder, a position outside the list gives type 0 instead of throwing.
   */
  override fun getItemViewType(position: Int): Int =
    if (position >= 0 && words.size > position && words[position].startsWith("HEADER__")) 1 else 0

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val word = words[position]
    when {
      // For a marker, only its last character is shown, which is the letter when the key is one
      // character long.
      word.startsWith("HEADER__") -> {
        (holder as HeaderViewHolder).binding.header.text = word.substring(word.length - 1)
      }
      else -> {
        (holder as WordViewHolder).itemBinding.word.text = word
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when {
      // Any view type other than 1 builds a word row.
      viewType != 1 -> {
        val layout = LayoutInflater.from(parent.context)
          .inflate(R.layout.online_dictionary_list_row, parent, false)
        // Each lookup throws with the missing view's resource name, so a layout without these IDs
        // fails when the row is created rather than later when it is bound.
        val background = ViewBindings.findChildViewById<LinearLayout>(
          layout, R.id.online_Dictionary_row_view_background
        ) ?: throw NullPointerException("Missing required view with ID: ${
          layout.resources.getResourceName(R.id.online_Dictionary_row_view_background)
        }")
        val foreground = ViewBindings.findChildViewById<LinearLayout>(
          layout, R.id.online_Dictionary_row_view_foreground
        ) ?: throw NullPointerException("Missing required view with ID: ${
          layout.resources.getResourceName(R.id.online_Dictionary_row_view_foreground)
        }")
        val word = ViewBindings.findChildViewById<TextView>(layout, R.id.word)
          ?: throw NullPointerException("Missing required view with ID: ${
            layout.resources.getResourceName(R.id.word)
          }")
        // The cast requires the row layout's root to be a FrameLayout; any other root throws
        // ClassCastException here.
        val binding = OnlineDictionaryRowBinding(layout as FrameLayout, background, foreground, word)
        WordViewHolder(binding)
      }
      else -> {
        val layout = LayoutInflater.from(parent.context)
          .inflate(R.layout.online_dictionary_header_row, parent, false)
        val header = ViewBindings.findChildViewById<TextView>(layout, R.id.online_dictionary_header)
          ?: throw NullPointerException("Missing required view with ID: ${
            layout.resources.getResourceName(R.id.online_dictionary_header)
          }")
        // The header layout's root must be a LinearLayout for this cast to succeed.
        val binding = OnlineDictionaryHeaderBinding(layout as LinearLayout, header)
        HeaderViewHolder(binding)
      }
    }
  }

  class WordViewHolder(val itemBinding: OnlineDictionaryRowBinding) :
    RecyclerView.ViewHolder(itemBinding.root)

  class HeaderViewHolder(val binding: OnlineDictionaryHeaderBinding) :
    RecyclerView.ViewHolder(binding.root)
}
