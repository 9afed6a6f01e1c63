package com.wellaro.host.gallery

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.menu.MenuAdapter
import app.model.ThemeSelection
import c0.DimensionUtils
import co.quavinia.fleksy.core.themes.ThemesHelper
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.host.MainActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.themebuilder.ThemeBuilder
import com.wellaro.themebuilder.ThemeBuilderActivity
import java.io.File
import menu.MenuEntry
import menuevent.MenuEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The theme gallery, opened from the main menu: its rows list the user's own themes by builder, a picked theme opens
 * the builder's preview and the running keyboard draws with it, and a row's button opens the builder on a new theme.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theGalleryListsTheUsersThemesAndAPickedOneDrawsTheKeyboard() {
        File(DimensionUtils.preferencesContext(app).filesDir, "themes").apply { mkdirs() }.resolve("themes.json")
            .writeText("""{"color_1": {"key": "color_1", "backgroundColor": "#ff3366"}}""")
        startKeyboardOnEditor(app, EditText(app))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.menuItems)
        untilOnMainLooper { (menu.adapter?.itemCount ?: 0) > 0 }
        val entry = (menu.adapter as MenuAdapter).currentList.indexOfFirst { (it as? MenuEntry.EventMenuEntry)?.event == MenuEvent.THEME }
        untilOnMainLooper { menu.findViewHolderForAdapterPosition(entry) != null }
        menu.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
        untilOnMainLooper { activity.findViewById<View>(R.id.colorThemes)?.findViewById<TextView>(R.id.title)?.text == "Colors" }

        val colors = activity.findViewById<View>(R.id.colorThemes)
        assertEquals(View.VISIBLE, colors.findViewById<View>(R.id.theme1).visibility)
        assertEquals(View.INVISIBLE, colors.findViewById<View>(R.id.theme2).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.systemThemes).findViewById<View>(R.id.defaultState).visibility)

        colors.findViewById<View>(R.id.theme1).findViewById<View>(R.id.themeSelectedMark).let { (it.parent as View).performClick() }
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals("color_1", (preview.getParcelableExtra<ThemeSelection>(ThemeBuilder.EXTRA_CONFIGURATION) as ThemeSelection.Preview).themeKey)
        Robolectric.buildActivity(ThemeBuilderActivity::class.java, preview).setup()
        assertEquals("color_1", ThemesHelper.currentTheme!!.key)

        colors.findViewById<View>(R.id.actionButton).performClick()
        val builder = shadowOf(activity).nextStartedActivity.getParcelableExtra<ThemeSelection>(ThemeBuilder.EXTRA_CONFIGURATION)
        assertEquals(ThemeSelection.Color("color_2", null, null, true), builder)
    }
}
