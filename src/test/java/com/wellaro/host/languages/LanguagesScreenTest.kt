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

    @Test
    fun theScreenListsTheBucketsLanguagesAndADownloadedOneJoinsTheKeyboardsLanguages() {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        S3ClientHolder.testEndpoint = bucket.endpoint
        startKeyboardOnEditor(app, EditText(app))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.menuItems)
        untilOnMainLooper { (menu.adapter?.itemCount ?: 0) > 0 }
        val entry = (menu.adapter as MenuAdapter).currentList.indexOfFirst { (it as? MenuEntry.EventMenuEntry)?.event == MenuEvent.LANGUAGES }
        menu.scrollToPosition(entry)
        untilOnMainLooper { menu.findViewHolderForAdapterPosition(entry) != null }
        menu.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
        untilOnMainLooper { activity.findViewById<LanguagesView>(R.id.view_languages) != null }
        val list = activity.findViewById<LanguagesView>(R.id.view_languages).binding.list
        untilOnMainLooper { list.adapter != null && list.findViewHolderForAdapterPosition(3) != null }

        val names = (0 until 4).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(
            if (it % 2 == 0) R.id.header else R.id.language_item_display_name).text.toString() }
        assertEquals(listOf(app.getString(R.string.languages_header_your_languages), "English",
            app.getString(R.string.languages_header_more_languages), "Français"), names)

        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.language_right_icon).performClick()
        val keyboard = KeyboardSessionManager.instance!!
        untilOnMainLooper { keyboard.configuration!!.language.userLanguages.any { it.locale == "fr-FR" } }
        assertEquals(listOf("en-US", "fr-FR"), keyboard.configuration!!.language.userLanguages.map { it.locale })
    }
}
