/*
 * Handles touch gestures on the languages list through a RecyclerView item touch callback. Only
 * holders reporting needsTranslation get movement flags. While a LanguageViewHolder's root is
 * moved, it is raised above its siblings and offset by dX and dY. Its earlier elevation is kept in
 * a view tag and restored in a. h passes viewHolder.d() to the languages adapter's
 * reorderLanguage.
 */
package languages.ui

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r
import app.languages.adapter.BaseLanguageViewHolder
import app.languages.adapter.LanguageViewHolder
import com.wellaro.languages.views.LanguagesView
import com.wellaro.sdk.R
import view.iterators.j0_2

internal class LanguagesSwipeCallback(private val languagesView: LanguagesView) :
    r.g_2() {

  override fun i(
      recyclerView: RecyclerView,
      viewHolder: RecyclerView.c0_2
  ): Int {
    // Holders of any other type, and those that do not need translation, get 0 and so no movement;
    // the rest get c.
    val holder = viewHolder as? BaseLanguageViewHolder
    return if (holder?.needsTranslation() == true) {
      c
    } else {
      0
    }
  }

  override fun f(
      recyclerView: RecyclerView,
      viewHolder: RecyclerView.c0_2,
      target: RecyclerView.c0_2?
  ) {
    // nothing to do
  }

  // restores the elevation saved while the item was dragged
  override fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.c0_2) {
    // Items that are not LanguageViewHolder are left as they are.
    val view = (viewHolder as? LanguageViewHolder)?.root ?: return
    val originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation)
    // Only a Float tag is restored. The tag is then cleared and the translation zeroed whatever it
    // held, so the next gesture records a fresh elevation.
    if (originalElevation is Float) {
      j0_2.i_2.s(view, originalElevation)
    }
    view.setTag(R.id.item_touch_helper_previous_elevation, null)
    view.translationX = 0f
    view.translationY = 0f
  }

  override fun d(
      c: Canvas,
      recyclerView: RecyclerView,
      viewHolder: RecyclerView.c0_2,
      dX: Float,
      dY: Float,
      isCurrentlyActive: Boolean
  ) {
    val view = (viewHolder as? LanguageViewHolder)?.root ?: return
    // lift the dragged item above the other children and remember its elevation
    if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null
    ) {
      val originalElevation = j0_2.i_2.i(view)
      // The null-tag test makes the lift happen once per gesture. For example, siblings at 2f and
      // 4f put the item at 5f, and the item's own earlier value is saved.
      var highestElevation = 0f
      val childCount = recyclerView.childCount
      for (i in 0 until childCount) {
        val child = recyclerView.getChildAt(i)
        if (child == view) {
          continue
        }
        val elevation = j0_2.i_2.i(child)
        if (elevation > highestElevation) {
          highestElevation = elevation
        }
      }
      j0_2.i_2.s(view, highestElevation + 1)
      view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation)
    }
    // The offsets are applied on every call, active or not, so the view keeps following dX and dY.
    view.translationX = dX
    view.translationY = dY
  }

  override fun h(viewHolder: RecyclerView.c0_2) {
    // If languagesView has no adapter, nothing is reordered.
    languagesView.adapter?.reorderLanguage(viewHolder.d())
  }
}
