package com.wellaro.android.keyboard.settings.languages

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.LocalTracking
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.languages.db.SubtypeDatabase
import com.wellaro.host.untilOnMainLooper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The legacy languages screen's Add language page: it lists the supported languages not yet enabled; a tap on one opens
 * its layouts, whose add button enables it, and the enabled list then holds it.
 */
@RunWith(RobolectricTestRunner::class)
class AddLanguageTest {
    @get:Rule
    val localTracking = LocalTracking()

    /** The languages store and its repository are process-wide; the next test's app opens its own. */
    @After
    fun forgetTheStore() {
        SubtypeDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        LanguageRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SupportedLanguages.enabledLanguages = mutableListOf(ENGLISH)
    }

    private fun RecyclerView.textOf(position: Int, id: Int? = null): CharSequence {
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        return (if (id == null) row as TextView else row.findViewById(id)).text
    }

    @Test
    fun aLanguageAddedFromTheAddPageIsEnabled() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val enabled = activity.findViewById<RecyclerView>(R.id.enabled_language_list)
        untilOnMainLooper { enabled.adapter!!.itemCount == 0 }
        activity.findViewById<View>(R.id.add_language_button).performClick()

        val arabic = activity.getString(localeMap[ARABIC.locale]!!)
        untilOnMainLooper { activity.findViewById<RecyclerView>(R.id.available_language_list)?.findViewHolderForAdapterPosition(0) != null }
        val available = activity.findViewById<RecyclerView>(R.id.available_language_list)
        assertEquals(SupportedLanguages.supportedLanguages.size, available.adapter!!.itemCount)
        assertEquals(arabic, available.textOf(0))
        available.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        untilOnMainLooper { activity.findViewById<View>(R.id.add_language_layout_button) != null }
        val add = activity.findViewById<View>(R.id.add_language_layout_button)
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        untilOnMainLooper { activity.findViewById<RecyclerView>(R.id.available_language_list)?.adapter?.itemCount == SupportedLanguages.supportedLanguages.size - 1 }
        activity.onBackPressedDispatcher.onBackPressed()

        untilOnMainLooper { activity.findViewById<RecyclerView>(R.id.enabled_language_list)?.findViewHolderForAdapterPosition(0) != null }
        val list = activity.findViewById<RecyclerView>(R.id.enabled_language_list)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(arabic, list.textOf(0, R.id.language_textView))
    }

    @Test
    fun aLanguagesLayoutsPageOutlivesTheActivityBeingRecreated() {
        val controller = Robolectric.buildActivity(LanguageActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.add_language_button).performClick()
        untilOnMainLooper { controller.get().findViewById<RecyclerView>(R.id.available_language_list)?.findViewHolderForAdapterPosition(0) != null }
        controller.get().findViewById<RecyclerView>(R.id.available_language_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        untilOnMainLooper { controller.get().findViewById<View>(R.id.add_language_layout_button) != null }

        // A rotation recreates the activity, and its fragment manager the page shown.
        controller.recreate()
        val activity = controller.get()
        untilOnMainLooper { activity.findViewById<View>(R.id.add_language_layout_button) != null }
        assertEquals(activity.getString(localeMap[ARABIC.locale]!!), activity.supportActionBar!!.title)
    }

    private fun View.listIn(): ListView? = this as? ListView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).listIn() } }

    @Test
    fun aLanguageTappedRightAfterDeletingTheOneAboveItOpensItsOwnLayouts() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val enabled = activity.findViewById<RecyclerView>(R.id.enabled_language_list)
        untilOnMainLooper { enabled.adapter!!.itemCount >= 0 }
        // Only English stays enabled; Arabic and Bulgarian follow it.
        runBlocking {
            val repository = LanguageRepository.getInstance(activity.application, GlobalScope)
            SupportedLanguages.supportedLanguages.forEach { repository.delete(it) }
            repository.insert(ARABIC.copy(position = 1))
            repository.insert(BULGARIAN.copy(position = 2))
        }
        // Each row fills the list, so Bulgarian is scrolled into view and back out.
        untilOnMainLooper { enabled.adapter!!.itemCount == 2 }
        enabled.scrollToPosition(1)
        untilOnMainLooper { enabled.findViewHolderForAdapterPosition(1) != null }
        enabled.scrollToPosition(0)
        untilOnMainLooper { enabled.findViewHolderForAdapterPosition(0) != null }

        enabled.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.language_dropdown_icon).performClick()
        lateinit var menu: ListView
        untilOnMainLooper {
            val windows = WindowManagerGlobal.getInstance()
            val lists = windows.viewRootNames.mapNotNull { windows.getRootView(it)?.listIn() }
            lists.firstOrNull { it.childCount > 0 }?.also { menu = it } != null
        }
        menu.performItemClick(menu.getChildAt(0), 0, menu.adapter.getItemId(0))
        // The next frame shows Bulgarian in Arabic's place; it is tapped before the store reports the deletion.
        enabled.measure(View.MeasureSpec.makeMeasureSpec(enabled.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(enabled.height, View.MeasureSpec.EXACTLY))
        enabled.layout(enabled.left, enabled.top, enabled.right, enabled.bottom)
        enabled.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        untilOnMainLooper { activity.supportFragmentManager.findFragmentById(R.id.container) is LanguageLayoutFragment }
        val opened = activity.supportFragmentManager.findFragmentById(R.id.container) as LanguageLayoutFragment
        assertEquals(BULGARIAN.locale, opened.subtype.locale)
    }
}
