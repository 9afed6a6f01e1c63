package com.wellaro.host.languages

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.menu.MenuAdapter
import app.product.ProductConfig
import callbacks.S3ClientHolder
import co.quavinia.fleksy.core.languages.LanguageRepository
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.host.MainActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.languages.views.LanguagesView
import com.wellaro.stubs.languages.LanguageBucketServer
import keyboard.input.KeyboardSessionManager
import menu.MenuEntry
import menuevent.MenuEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The languages screen, opened from the main menu, over the language bucket's replacement: it lists the keyboard's language
 * and the bucket's others, and a downloaded language becomes the running keyboard's language.
 */
@RunWith(RobolectricTestRunner::class)
class LanguagesScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val bucket = LanguageBucketServer(LanguageRepository.PRODUCTION.languageBucket, "en-US", "fr-FR")

    @After
    fun stop() {
        bucket.close()
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    /** The languages screen from the main menu: its list once [rows] rows show. */
    private fun languagesScreen(rows: Int): RecyclerView {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.menuItems)
        untilOnMainLooper { (menu.adapter?.itemCount ?: 0) > 0 }
        val entry = (menu.adapter as MenuAdapter).currentList.indexOfFirst { (it as? MenuEntry.EventMenuEntry)?.event == MenuEvent.LANGUAGES }
        menu.scrollToPosition(entry)
        untilOnMainLooper { menu.findViewHolderForAdapterPosition(entry) != null }
        menu.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
        untilOnMainLooper { activity.findViewById<LanguagesView>(R.id.view_languages) != null }
        val list = activity.findViewById<LanguagesView>(R.id.view_languages).binding.list
        untilOnMainLooper { list.adapter != null && list.findViewHolderForAdapterPosition(rows - 1) != null }
        return list
    }

    /** Each row's header or language name. */
    private fun RecyclerView.names(rows: Int) = (0 until rows).map { findViewHolderForAdapterPosition(it)!!.itemView.let { row ->
        (row.findViewById<TextView>(R.id.header) ?: row.findViewById(R.id.language_item_display_name)).text.toString() } }

    /** The keyboard as it starts on an editor (English), with French downloaded from the languages screen. */
    private fun downloadFrench() {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        S3ClientHolder.testEndpoint = bucket.endpoint
        startKeyboardOnEditor(app, EditText(app))
        val list = languagesScreen(4)
        assertEquals(listOf(app.getString(R.string.languages_header_your_languages), "English",
            app.getString(R.string.languages_header_more_languages), "Français"), list.names(4))

        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.language_right_icon).performClick()
        untilOnMainLooper { keyboard.configuration!!.language.userLanguages.any { it.locale == "fr-FR" } }
    }

    private val keyboard get() = KeyboardSessionManager.instance!!

    @Test
    fun theScreenListsTheBucketsLanguagesAndADownloadedOneJoinsTheKeyboardsLanguages() {
        downloadFrench()
        assertEquals(listOf("en-US", "fr-FR"), keyboard.configuration!!.language.userLanguages.map { it.locale })
    }

    @Test
    fun afterTheKeyboardSwitchesToFrenchEnglishIsStillListedAsInstalled() {
        downloadFrench()
        // the keyboard's globe key, once the keyboard offers both languages
        untilOnMainLooper { keyboard.languageManager.locales.size == 2 }
        keyboard.languageManager.switchNext()
        untilOnMainLooper { keyboard.configuration!!.currentLocale == "fr-FR" }

        val list = languagesScreen(3)
        assertEquals(listOf(app.getString(R.string.languages_header_your_languages), "Français", "English"), list.names(3))
        assertEquals(3, list.adapter!!.itemCount)
    }
}
