/*
 * Arranges RecyclerView items in one horizontal row that cannot scroll vertically. It sizes every
 * item from the current layout width and exposes a snap helper instance for callers.
 */
package com.wellaro.service.zalbefen.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.revision2.RevisionSnapHelper
import com.wellaro.android.keyboard.R

class RevisionLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
    val layoutHelper = RevisionSnapHelper()
    private val sidePadding = context.resources.getDimensionPixelSize(R.dimen.revision_mode_rv_side_padding)

    // Each item spans the full width minus the side padding on both ends.
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        // RecyclerView checks each child's params, so the width is rewritten on every check. For
        // example, a width of 1080 with a padding of 48 gives 984. Returning true accepts any
        // params.
        lp.width = width - (sidePadding * 2)
        return true
    }

    override fun canScrollVertically() = false
}
