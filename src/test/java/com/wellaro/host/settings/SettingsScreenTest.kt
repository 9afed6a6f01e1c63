package com.wellaro.host.settings

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppComponent
import app.keyboard.menu.MenuAdapter
import app.settingsdialog.SelectItemDialog
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.auth.user.UserInfo
import com.wellaro.host.MainActivity
import com.wellaro.host.untilOnMainLooper
import menu.MenuEntry
import menuevent.MenuEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The settings screens as the main menu opens them. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val nav = (activity.supportFragmentManager.findFragmentById(R.id.screens_main_container) as NavHostFragment).navController

    /** Taps the menu entry of [event] and returns the settings list it opens. */
    private fun open(event: MenuEvent): RecyclerView {
        untilOnMainLooper { (activity.findViewById<RecyclerView>(R.id.menuItems)?.adapter?.itemCount ?: 0) > 0 }
        val menu = activity.findViewById<RecyclerView>(R.id.menuItems)
        val position = (menu.adapter as MenuAdapter).currentList.indexOfFirst { (it as? MenuEntry.EventMenuEntry)?.event == event }
        menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        untilOnMainLooper { activity.findViewById<RecyclerView>(R.id.settings_list) != null }
        return activity.findViewById(R.id.settings_list)
    }

    /** The row labelled [label], scrolled into view. */
    private fun row(list: RecyclerView, label: Int): View {
        val text = activity.getString(label)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            untilOnMainLooper { list.findViewHolderForAdapterPosition(position) != null }
            val view = list.findViewHolderForAdapterPosition(position)!!.itemView
            if (view.findViewById<TextView>(R.id.setting_label)?.text == text) return view
        }
        throw AssertionError("no row $text")
    }

    @Test
    fun aToggleShowsItsStoredValueIsStoredWhenTappedAndTheKeyboardFollowsItOnItsNextInput() {
        val rows = AppComponent.createKeyboardPrefs(component)
        val list = open(MenuEvent.KEYBOARD)
        val numberRow = row(list, R.string.settings_number_row_label)
        assertEquals(false, numberRow.findViewById<SwitchCompat>(R.id.toggle).isChecked)

        numberRow.performClick()
        untilOnMainLooper { row(list, R.string.settings_number_row_label).findViewById<SwitchCompat>(R.id.toggle).isChecked }

        assertEquals(true, component.settingsManagerProvider.get().resolveItem(rows.numberRow))
        assertTrue(startKeyboardOnEditor(app, EditText(app)).getConfiguration().style.numbersRow)
    }

    @Test
    fun aToggleDisabledByItsParentIgnoresTaps() {
        val preferences = component.settingsManagerProvider.get().preferences
        val list = open(MenuEvent.WRITING_ASSISTANCE)
        row(list, R.string.settings_dictionnary_autocorrection).performClick()
        untilOnMainLooper { !row(list, R.string.settings_dictionnary_autocorrection_for_all_languages).findViewById<SwitchCompat>(R.id.toggle).isEnabled }
        val stored = preferences.all.toMap()

        row(list, R.string.settings_dictionnary_autocorrection_for_all_languages).performClick()
        untilOnMainLooper { true }

        assertEquals(stored, preferences.all.toMap())
    }

    @Test
    fun aSelectRowsDialogStoresTheChosenOptionAndTheRowShowsIt() {
        val rows = AppComponent.createKeyboardPrefs(component)
        val list = open(MenuEvent.KEYBOARD)
        row(list, R.string.settings_label_keyboard_size).performClick()
        val dialog = ShadowDialog.getLatestDialog() as SelectItemDialog
        val options = dialog.findViewById<RecyclerView>(R.id.select_item_options)!!
        options.measure(0, 0); options.layout(0, 0, 500, 2000)
        options.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        dialog.findViewById<View>(R.id.select_item_confirm)!!.performClick()

        assertEquals("l", component.settingsManagerProvider.get().resolveItem(rows.keyboardHeight))
        assertFalse(dialog.isShowing)
        untilOnMainLooper { row(list, R.string.settings_label_keyboard_size).findViewById<TextView>(R.id.description).text == activity.getString(R.string.settings_keyboard_size_large) }
    }

    @Test
    fun theDictionaryRowOpensTheOnlineDictionaryOnlyForASignedInUser() {
        val list = open(MenuEvent.WRITING_ASSISTANCE)
        row(list, R.string.settings_label_manage_personal_dictionary).performClick()
        untilOnMainLooper { nav.currentDestination?.id == R.id.notLoggedInFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        untilOnMainLooper { nav.currentDestination?.id == R.id.settingsFragment }

        component.userRepository.get().storeUserInfo(UserInfo.default.copy(id = 7, isAnonymous = false))
        row(activity.findViewById(R.id.settings_list), R.string.settings_label_manage_personal_dictionary).performClick()
        untilOnMainLooper { nav.currentDestination?.id == R.id.onlineDictionaryListFragment }
    }
}
