package com.wellaro.android.keyboard.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.preference.Preference
import android.preference.PreferenceManager
import android.widget.ListView
import android.widget.SeekBar
import com.wellaro.android.keyboard.LocalTracking
import com.wellaro.android.keyboard.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The legacy settings tab's "Advanced" row opens the advanced sub screen, whose long-press delay
 * dialog stores the chosen delay where the legacy Settings reads it; its default button removes it.
 */
@RunWith(RobolectricTestRunner::class)
class AdvancedSettingsFragmentTest {
    @get:Rule
    val localTracking = LocalTracking()

    private val app = RuntimeEnvironment.getApplication()

    private fun tap(list: ListView, key: String) {
        ShadowLooper.idleMainLooper()
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? Preference)?.key == key }
        list.performItemClick(null, position, 0)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theLongPressDelayChosenIsStoredWhereSettingsReadsIt() {
        val tab = Robolectric.buildActivity(SettingsTabActivity::class.java).setup().get()
        tap(tab.listView, "screen_advanced")
        val advanced = Robolectric.buildActivity(SettingsTabActivity::class.java,
            shadowOf(tab).nextStartedActivity).setup().get()
        val list = advanced.fragmentManager.fragments.single().view!!.findViewById<ListView>(android.R.id.list)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        tap(list, "pref_key_longpress_timeout")
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<SeekBar>(R.id.seek_bar_dialog_bar).progress = 400
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(500, Settings.readKeyLongpressTimeout(prefs, app.resources))

        tap(list, "pref_key_longpress_timeout")
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(300, Settings.readKeyLongpressTimeout(prefs, app.resources))
    }
}
