/*
 * Holder that keeps both the padded wrapper and its inner TextView for SynonymAdapter.
 */
package com.wellaro.android.keyboard.toppanel.synonyms

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class SynonymVH(
        itemView: View,
        textView: TextView
) : RecyclerView.ViewHolder(itemView) {
    val itemTextView: TextView = textView
    val wrapperView: View = itemView
}
