package com.wellaro.widget.ui

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.wellaro.widget.ui.settings.popup.HelpPopupActivity
import com.wellaro.widget.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.PermissionType
import java.time.Duration

/** The help popup, opened as the manifest declares it, explains the asked permission; its button closes it shortly after. */
@RunWith(RobolectricTestRunner::class)
class HelpPopupTest {
    @Test
    fun thePopupExplainsTheAskedPermissionAndItsButtonClosesIt() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HelpPopupActivity::class.java).putExtra("permissionType", PermissionType.OVERLAY)
        val popup = Robolectric.buildActivity(HelpPopupActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = views(popup.window.decorView)
        assertEquals(popup.getString(com.wellaro.android.keyboard.R.string.help_popup_overlay),
            shown.filter { it.javaClass == TextView::class.java }.map { (it as TextView).text.toString() }.single())

        shown.filterIsInstance<Button>().single().performClick()
        assertFalse(popup.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(popup.isFinishing)
    }
}
