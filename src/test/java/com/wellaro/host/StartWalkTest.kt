package com.wellaro.host

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.ScreenProbe
import com.wellaro.android.keyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * On a phone of 360 x 740 dp, every control of the screens a user meets from the launcher is drawn
 * with a size, inside the window and uncovered, and a touch on it reaches it: the welcome and login
 * of a new install, and the main menu of a set-up keyboard with each screen its rows open.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartWalkTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens [intent]'s activity as the system does and lets it settle. */
    private fun open(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent,
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return activity
    }

    /** The screen the launcher's splash goes on to. */
    private fun start(): Activity {
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return open(shadowOf(splash).nextStartedActivity)
    }

    private fun assertUsable(activity: Activity, name: String) =
        assertEquals(emptyList<String>(), ScreenProbe.dump(activity, name))

    /** Scrolls [view] into the window, as a user would, and touches it. */
    private fun touch(activity: Activity, view: View) {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        ScreenProbe.idle()
        assertTrue("${ScreenProbe.name(view)} is not reached by a touch", ScreenProbe.tap(activity, view))
    }

    @Test
    fun everyControlOnTheWayInIsSizedOnScreenAndReachedByATouch() {
        val welcome = start()
        assertUsable(welcome, "welcome")
        touch(welcome, welcome.findViewById(R.id.screens_welcome_continue))
        val login = open(shadowOf(welcome).nextStartedActivity)
        assertUsable(login, "login")

        val ime = "com.wellaro.android.keyboard.LatinIME"
        val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        shadowOf(imm).setEnabledInputMethodInfoList(listOf(InputMethodInfo(app.packageName, ime, "Keyboard", null)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${app.packageName}/$ime")
        val main = start()
        assertUsable(main, "main")
        for (position in 0 until main.findViewById<RecyclerView>(R.id.menuItems).adapter!!.itemCount) {
            // the menu's views are new each time the menu shows again
            val rows = main.findViewById<RecyclerView>(R.id.menuItems)
            val row = rows.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            if (!row.isClickable) continue
            touch(main, row)
            val opened = shadowOf(main).nextStartedActivity
            if (opened?.component != null) {
                assertUsable(open(opened), "main-$position")
            } else if (opened == null) {
                assertUsable(main, "main-$position")
                (main as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
                ScreenProbe.idle()
            }
        }
    }
}
