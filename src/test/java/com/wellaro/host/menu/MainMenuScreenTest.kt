package com.wellaro.host.menu

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.menu.MenuAdapter
import com.wellaro.android.keyboard.R
import com.wellaro.host.MainActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.infra.activity.CompanionCommand
import com.wellaro.tracking.gnar.event.Event
import subscription.SubscriptionFragment
import menu.MenuEntry
import menuevent.MenuEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The main screen as the manifest starts it: its navigation host opens the main menu, whose entries open their screens. */
@RunWith(RobolectricTestRunner::class)
class MainMenuScreenTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val nav = (activity.supportFragmentManager.findFragmentById(R.id.screens_main_container) as NavHostFragment).navController
    private val menu get() = activity.findViewById<RecyclerView>(R.id.menuItems)

    private fun row(position: Int): View {
        untilOnMainLooper { (menu?.adapter?.itemCount ?: 0) > position }
        menu.scrollToPosition(position)
        untilOnMainLooper { menu.findViewHolderForAdapterPosition(position) != null }
        return menu.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun tap(event: MenuEvent) {
        untilOnMainLooper { (menu?.adapter?.itemCount ?: 0) > 0 }
        row((menu.adapter as MenuAdapter).currentList.indexOfFirst { (it as? MenuEntry.EventMenuEntry)?.event == event }).performClick()
    }

    @Test
    fun theMenuShowsItsEntriesAndTheUpgradeStaysHiddenForAUserWithoutEligibility() {
        untilOnMainLooper { (menu?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(R.id.mainMenuFragment, nav.currentDestination!!.id)
        val labels = (0 until menu.adapter!!.itemCount).mapNotNull { row(it).findViewById<TextView>(R.id.label)?.text?.toString() }
        assertEquals(listOf("Writing assistance", "Theme", "Languages", "Keyboard", "Account", "Feedback", "Support", "About"), labels)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.upgrade).visibility)
    }

    @Test
    fun theEntriesOpenTheirScreensAndBackReturnsToTheMenu() {
        tap(MenuEvent.ABOUT)
        untilOnMainLooper { nav.currentDestination?.id == R.id.aboutFragment && activity.findViewById<View>(R.id.menuItems) == null }
        activity.onBackPressedDispatcher.onBackPressed()
        untilOnMainLooper { nav.currentDestination?.id == R.id.mainMenuFragment }

        tap(MenuEvent.FEEDBACK)
        untilOnMainLooper { activity.findViewById<View>(R.id.feedback_edittext) != null }
        assertEquals(R.id.feedbackFragment, nav.currentDestination!!.id)
        activity.onBackPressedDispatcher.onBackPressed()

        tap(MenuEvent.SUPPORT)
        untilOnMainLooper { shadowOf(activity).peekNextStartedActivity() != null }
        val support = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, support.action)
        assertEquals("support.example", support.data!!.host)
    }

    @Test
    fun theFeedbackCommandOpensTheFeedbackScreenOnce() {
        val command = MainActivity.IntentBuilder.createIntent(activity, CompanionCommand.SHOW_FEEDBACK)
        val main = Robolectric.buildActivity(MainActivity::class.java, command).setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.screens_main_container) as NavHostFragment).navController
        untilOnMainLooper { nav.currentDestination?.id == R.id.feedbackFragment }
        main.onBackPressedDispatcher.onBackPressed()
        untilOnMainLooper { main.findViewById<View>(R.id.menuItems) != null }
        assertEquals(R.id.mainMenuFragment, nav.currentDestination!!.id)
    }

    @Test
    fun theUpgradeButtonOpensTheUpsellOnceAndDisablesTheMenu() {
        untilOnMainLooper { activity.findViewById<View>(R.id.upgrade) != null }
        val menuRoot = activity.findViewById<View>(R.id.upgrade).rootView.findViewById<View>(R.id.menuItems).parent.parent as View
        repeat(2) {
            activity.findViewById<View>(R.id.upgrade).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        val upsell = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<SubscriptionFragment>().single()
        assertEquals(Event.PremiumUpsellPlacement.FROM_SETTINGS_PAGE, upsell.requireArguments().getSerializable(SubscriptionFragment.PARAM_PLACEMENT))
        assertEquals(false, menuRoot.isEnabled)
    }

    @Test
    fun theSubscriptionCommandShowsTheUpsellFromTheKeyboard() {
        val command = MainActivity.IntentBuilder.createIntent(activity, CompanionCommand.SHOW_SUBSCRIPTION)
        val main = Robolectric.buildActivity(MainActivity::class.java, command).setup().get()
        val upsell = main.supportFragmentManager.findFragmentByTag("SubscriptionFragment") as SubscriptionFragment
        assertEquals(Event.PremiumUpsellPlacement.FROM_KEYBOARD, upsell.requireArguments().getSerializable(SubscriptionFragment.PARAM_PLACEMENT))
    }

    @Test
    fun aDeniedNotificationPermissionShowsItsMessage() {
        untilOnMainLooper { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.user_denied_post_notification_permission), ShadowToast.getTextOfLatestToast())
    }
}
