/*
 * Shows a horizontal, single-row scrolling list of emoji items, with touch handling from a
 * LorneLioTouchListener and new content pushed in through updateEmojis.
 */
package co.quavinia.fleksy.core.expression.handlers.emoji.lornelio.panel

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.lornelio.LorneLioAdapter
import app.lornelio.LorneLioTouchListener

class LorneLioPanelView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {

  @JvmField
  val itemDecoration = LorneLioTouchListener()

  init {
    this.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    this.addOnItemTouchListener(itemDecoration)
    // Item animations are off, so list updates apply without animated moves.
    this.itemAnimator = null
  }

  /**
   * Throws if the adapter is unset or not a LorneLioAdapter.
   */
  fun updateEmojis(updatedList: List<Int>) =
    (adapter as LorneLioAdapter).submitList(updatedList)
}
