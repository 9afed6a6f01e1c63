package com.wellaro.android.keyboard.settings

import android.app.Activity
import android.content.Intent
import android.preference.Preference
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.LocalTracking
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.languages.LanguageActivity
import com.wellaro.host.untilOnMainLooper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The legacy settings tab's Appearance rows: Theme opens the keyboard settings (its title, the
 * theme row and the enabled languages), Languages opens the languages screen, whose list comes
 * from the languages database (seeded with English, the first language, which the list does not repeat).
 */
@RunWith(RobolectricTestRunner::class)
class AppearanceScreensTest {
    @get:Rule
    val localTracking = LocalTracking()

    private fun tap(activity: Activity, list: ListView, key: String): Intent {
        ShadowLooper.idleMainLooper()
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? Preference)?.key == key }
        list.performItemClick(null, position, 0)
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun themeAndLanguagesOpenWithTheirContent() {
        val tab = Robolectric.buildActivity(SettingsTabActivity::class.java).setup().get()
        val appearance = Robolectric.buildActivity(SettingsTabActivity::class.java, tap(tab, tab.listView, "screen_appearance")).setup().get()
        val rows = appearance.fragmentManager.fragments.single().view!!.findViewById<ListView>(android.R.id.list)

        val theme = Robolectric.buildActivity(KeyboardSettingsActivity::class.java, tap(appearance, rows, "screen_theme")).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Keyboard", theme.title)
        assertEquals("Theme", theme.findViewById<TextView>(R.id.theme_title).text)
        assertEquals(theme.getString(R.string.subtype_en_US), theme.findViewById<TextView>(R.id.language_text).text)

        val languages = Robolectric.buildActivity(LanguageActivity::class.java, tap(appearance, rows, "custom_input_styles")).setup().get()
        val list = languages.findViewById<RecyclerView>(R.id.enabled_language_list)
        untilOnMainLooper { list.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, languages.findViewById<View>(R.id.add_language_button).visibility)
    }
}
