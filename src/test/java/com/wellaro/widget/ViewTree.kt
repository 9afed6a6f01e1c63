package com.wellaro.widget

import android.view.View
import android.view.ViewGroup

/** The view and all its descendants, depth first. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
