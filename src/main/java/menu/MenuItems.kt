/*
 * Holds the fixed menu entries. Each entry pairs a drawable and a string resource with the
 * MenuEvent it emits.
 */
package menu

import com.wellaro.android.keyboard.R
import menuevent.MenuEvent
import subscription.SubscriptionInfoRepository

class MenuItems(
    val subscriptionInfoRepository: SubscriptionInfoRepository,
) {

  /**
   * Each entry is built once, on first access, and then reused. lazy synchronizes by default, so
   * concurrent first reads still get a single instance.
   */
  val languagesItem by lazy {
      MenuEntry.Item(
          icon = R.drawable.ic_menu_languages,
          label = R.string.menu_item_languages,
          subLabel = null,
          event = MenuEvent.LANGUAGES,
      )
  }

  val keyboardItem by lazy {
      MenuEntry.Item(
          icon = R.drawable.ic_menu_keyboard,
          label = R.string.menu_item_keyboard,
          subLabel = null,
          event = MenuEvent.KEYBOARD,
      )
  }

  val themeItem by lazy {
      MenuEntry.Item(
          icon = R.drawable.ic_menu_theme,
          label = R.string.menu_item_theme,
          subLabel = null,
          event = MenuEvent.THEME,
      )
  }

  val feedbackItem by lazy {
      MenuEntry.Item(
          icon = R.drawable.ic_menu_feedback,
          label = R.string.menu_item_feedback,
          subLabel = null,
          event = MenuEvent.FEEDBACK,
      )
  }

  val supportItem by lazy {
      MenuEntry.Item(
          icon = R.drawable.ic_menu_support,
          label = R.string.menu_item_support,
          subLabel = null,
          event = MenuEvent.SUPPORT,
      )
  }

  val aboutItem by lazy {
      MenuEntry.Item(
          icon = R.drawable.ic_menu_about,
          label = R.string.menu_item_about,
          subLabel = null,
          event = MenuEvent.ABOUT,
      )
  }

  /**
   * Both debug entries reuse the support icon, so they differ from supportItem only in label and
   * event.
   */
  val debugItem by lazy {
      MenuEntry.Item(
          icon = R.drawable.ic_menu_support,
          label = R.string.menu_item_debug,
          subLabel = null,
          event = MenuEvent.DEBUG,
      )
  }

  val debugTextViewsItem by lazy {
      MenuEntry.Item(
          icon = R.drawable.ic_menu_support,
          label = R.string.menu_item_debug_text_views,
          subLabel = null,
          event = MenuEvent.DEBUG_TEXT_VIEWS,
      )
  }

  /**
   * This is the only entry here with a sub-label; every other entry passes null.
   */
  val writingAssistanceItem by lazy {
      MenuEntry.Item(
          icon = R.drawable.ic_menu_writing_assistance,
          label = R.string.menu_item_writing_assistance_label,
          subLabel = R.string.menu_item_writing_assistance_sublabel,
          event = MenuEvent.WRITING_ASSISTANCE,
      )
  }
}
