/*
 * Shows a plain menu entry with an icon, a label and an optional sub-label. createBinding looks up
 * the three views once, as the holder is constructed, and bind fills them from a MenuEntry.Item.
 * Other entries are only recorded by the base bind.
 */
package app.menu

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.billing.ui.LabeledRowViews

import com.wellaro.android.keyboard.R

import menu.MenuEntry

import androidx.viewbinding.ViewBindings as ViewFinder

public class MenuViewHolder(parent: RecyclerView) :
    BaseViewHolder<MenuEntry>(
        parent, R.layout.menu_item_view_holder
    ) {

    public val binding = createBinding()

    override fun bind(item: MenuEntry) {
        super.bind(item)
        // Non-Item entries return here with the views unchanged from any earlier bind.
        val menuItem = item as? MenuEntry.Item ?: return
        (binding.labelText as AppCompatTextView).setText(menuItem.label)
        (binding.iconView as AppCompatImageView).setImageResource(menuItem.icon)
        (binding.dividerView as AppCompatTextView).isVisible = menuItem.subLabel != null
        // setText runs only for a non-null subLabel; when it is null the view is just hidden.
        menuItem.subLabel?.let(binding.dividerView::setText)
    }

    // Binds the inflated item views, failing with the name of the first missing view id
    private fun createBinding(): LabeledRowViews {
        val root = itemView
        // Each step sets missingId to the id about to be looked up, so the thrown message names
        // the first view the layout lacks, e.g. R.id.subLabel when only icon and label exist.
        var missingId = com.wellaro.sdk.R.id.icon
        val icon = ViewFinder.findChildViewById(root, com.wellaro.sdk.R.id.icon) as AppCompatImageView?
        if (icon != null) {
            missingId = R.id.label
            val label = ViewFinder.findChildViewById(root, R.id.label) as AppCompatTextView?
            if (label != null) {
                missingId = R.id.subLabel
                val subLabel = ViewFinder.findChildViewById(root, R.id.subLabel) as AppCompatTextView?
                if (subLabel != null) {
                    val layout = root as ConstraintLayout
                    return LabeledRowViews(icon, label, subLabel)
                }
            }
        }
        val message = "Missing required view with ID: " + root.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }
}
