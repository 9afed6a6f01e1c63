package com.wellaro.host

import android.content.Intent
import app.companion.CompanionAppLauncher
import com.wellaro.infra.activity.CompanionCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The keyboard opens the companion app on its main screen with a command (main menu, feedback,
 * subscription), from outside any activity: in a new task, reusing a main screen already open.
 */
@RunWith(RobolectricTestRunner::class)
class CompanionLaunchTest {

    @Test
    fun theKeyboardOpensTheMainScreenWithItsCommand() {
        val app = RuntimeEnvironment.getApplication()
        CompanionAppLauncher(app).openCompanion(CompanionCommand.SHOW_FEEDBACK)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals(CompanionCommand.SHOW_FEEDBACK.name, started.getStringExtra(MainActivity.EXTRA_COMPANION_COMMAND))
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        assertEquals(flags, started.flags and flags)
    }
}
