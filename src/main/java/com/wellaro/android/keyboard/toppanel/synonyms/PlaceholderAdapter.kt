/*
 * Supplies an empty list for the synonym row: with an item count of zero, RecyclerView shows no
 * rows and has nothing to bind.
 */
package com.wellaro.android.keyboard.toppanel.synonyms

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class PlaceholderAdapter : RecyclerView.Adapter<PlaceholderViewHolder>() {

    /**
     * Always zero, so the list renders empty until a SynonymAdapter replaces this adapter.
     */
    override fun getItemCount(): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        return super.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {

    }

}
