/*
 * Shows an account entry in the menu list. The item layout is inflated by BaseViewHolder,
 * createBinding looks up its views once at construction, and bind fills them from a
 * MenuEntry.AccountItem. Any other MenuEntry is stored by the base bind and otherwise ignored. A
 * missing view in the layout fails construction with a NullPointerException naming that view's
 * resource.
 */
package app.menu

import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.PremiumBadgeBinding
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.viewbinding.MultiLayoutBinding

import com.wellaro.android.keyboard.R

import menu.MenuEntry

import androidx.viewbinding.ViewBindings as ViewFinder

public class AccountMenuViewHolder(parent: RecyclerView) :
    BaseViewHolder<MenuEntry>(
        parent, R.layout.account_menu_item_view_holder
    ) {

    /**
     * Initialized during construction, after the base constructor has inflated itemView, so the
     * lookups find the inflated views.
     */
    public val binding = createBinding()

    override fun bind(item: MenuEntry) {
        super.bind(item)
        // Non-account entries stop here, leaving the views as a previous bind set them.
        val accountMenuItem = item as? MenuEntry.AccountItem ?: return

        (binding.thirdView as AppCompatTextView).setText(accountMenuItem.label)
        (binding.secondView as AppCompatImageView).setImageResource(accountMenuItem.icon)
        (binding.sixthView as AppCompatTextView).isVisible = accountMenuItem.subLabel != null
        // With no subLabel the view is hidden and keeps its old text instead of being cleared.
        accountMenuItem.subLabel?.let(binding.sixthView::setText)
        ((binding.fifthItem as PremiumBadgeBinding).root as LinearLayout).isVisible = accountMenuItem.isPremium
    }

    // Binds the inflated item views, failing with the name of the first missing view id
    private fun createBinding(): MultiLayoutBinding {
        val root = itemView
        // missingId is advanced before each lookup, so when the chain stops it holds the id that
        // was not found. For example, icon and label present but label_barrier absent ends with
        // missingId = R.id.label_barrier.
        var missingId = com.wellaro.sdk.R.id.icon
        val icon = ViewFinder.findChildViewById(root, com.wellaro.sdk.R.id.icon) as AppCompatImageView?
        if (icon != null) {
            missingId = R.id.label
            val label = ViewFinder.findChildViewById(root, R.id.label) as AppCompatTextView?
            if (label != null) {
                missingId = R.id.label_barrier
                val barrier = ViewFinder.findChildViewById(root, R.id.label_barrier) as Barrier?
                if (barrier != null) {
                    missingId = R.id.premium
                    val premium = ViewFinder.findChildViewById<android.view.View>(root, R.id.premium)
                    if (premium != null) {
                        // The premium view is wrapped in its own PremiumBadgeBinding before it is
                        // passed on.
                        val premiumBinding = PremiumBadgeBinding.bind(premium)
                        missingId = R.id.subLabel
                        val subLabel = ViewFinder.findChildViewById(root, R.id.subLabel) as AppCompatTextView?
                        if (subLabel != null) {
                            return MultiLayoutBinding(
                                root as ConstraintLayout,
                                icon,
                                label,
                                barrier,
                                premiumBinding,
                                subLabel
                            )
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name of the missing id for the
        // message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
