/*
 * Shows an empty-state card whose image and texts depend on network state and list position.
 * Callers set hasNetwork and then call setup. Without network, a no-network icon and texts replace
 * the card. With network, position 0 shows the start-writing content and any later position shows
 * the keep-writing content.
 */
package com.wellaro.service.zalbefen.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.databinding.LayoutRevisionEmptyStateBinding

class ZalbeFenEmptyView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    /**
     * Read only inside setup, so a change takes effect at the next setup call.
     */
    var hasNetwork = true
    /**
     * Inflated and attached to this FrameLayout when the view is constructed.
     */
    val binding = LayoutRevisionEmptyStateBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setupEmptyViewItem(position: Int) {
        // A negative position also takes the else branch, as 0 does.
        if (position > 0) {
            binding.ivEmptyCard.setImageResource(R.drawable.ic_revision_with_text)
            binding.tvEmptyTitle.setText(R.string.revision_text_title_on_point)
            binding.tvEmptyDescription.setText(R.string.revision_text_description_keep_writing)
        } else {
            binding.ivEmptyCard.setImageResource(R.drawable.ic_start_writing)
            binding.tvEmptyTitle.setText(R.string.revision_text_title_start_writing)
            binding.tvEmptyDescription.setText(R.string.revision_text_description_suggestions_will)
        }
    }

    fun setup(position: Int) {
        // The two images are set to opposite visibility, so exactly one of them shows.
        binding.ivNoNetwork.isVisible = !hasNetwork
        binding.ivEmptyCard.isVisible = hasNetwork
        if (hasNetwork) {
            setupEmptyViewItem(position)
        } else {
            binding.tvEmptyTitle.setText(R.string.revision_text_title_no_network)
            binding.tvEmptyDescription.setText(R.string.revision_text_description_no_network)
        }
    }
}
