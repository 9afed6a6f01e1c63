package com.wellaro.host.feedback

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.wellaro.android.keyboard.R
import com.wellaro.host.MainActivity
import com.wellaro.host.untilOnMainLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The feedback screen in the main screen: a typed message sent from the toolbar reaches the view model's sender. */
@RunWith(RobolectricTestRunner::class)
class FeedbackScreenTest {
    @Test
    fun aSentMessageIsThanked() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Navigation.setViewNavController(activity.findViewById(R.id.screens_main_container), NavController(activity))
        activity.supportFragmentManager.beginTransaction().add(R.id.screens_main_container, FeedbackFragment()).commitNow()

        activity.findViewById<EditText>(R.id.feedback_edittext).setText("the keyboard is great")
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_feedback_send, 0)

        untilOnMainLooper { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.thank_you_for_your_feedback), ShadowToast.getTextOfLatestToast())
    }
}
