/*
 * Minimal holder type for PlaceholderAdapter, wrapping whatever item view it is given.
 */
package com.wellaro.android.keyboard.toppanel.synonyms

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
