/*
 * Models menu rows as either a divider with no action or an entry that holds icon and label
 * resource ids plus the MenuEvent it fires. The sealed hierarchy lets a when over entries be
 * exhaustive.
 */
package menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.wellaro.android.keyboard.R
import menuevent.MenuEvent

sealed interface MenuEntry {
  object DividerMenuEntry : MenuEntry

  sealed interface EventMenuEntry : MenuEntry {
    val event: MenuEvent
  }

  data class AccountItem(
      @DrawableRes val icon: Int = R.drawable.ic_menu_account,
      @StringRes val label: Int = R.string.menu_item_account,
      @StringRes val subLabel: Int? = null,
      override val event: MenuEvent,
      val isPremium: Boolean,
  ) : EventMenuEntry

  data class Item(
      @DrawableRes val icon: Int,
      @StringRes val label: Int,
      /** Optional sub-label. */
      @StringRes val subLabel: Int?,
      override val event: MenuEvent,
  ) : EventMenuEntry
}
