package app.language3

import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.inject.AppComponent
import app.language4.LanguageItem.ItemType
import app.language4.LanguageItem.LanguageDto
import app.language4.LanguageItem.LanguageDto.LanguageKind
import app.language4.LanguageItem.LanguageDto.LanguageState
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.host.untilOnMainLooper
import com.wellaro.languages.views.LanguagesView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The languages list (the languages screens' view) over the component's language manager: downloaded languages under "Your languages",
 * the others under "More languages"; a row shows the language's name and its layout, and its download button
 * starts the download through the keyboard's language source.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageListTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp

    private fun language(code: String, name: String, state: LanguageState) = LanguageDto(
        code, name, name, code.substringBefore('-'), null, false, "QWERTY", 1f, listOf("QWERTY"), state, LanguageKind.ONLINE, null, null)

    @Test
    fun downloadedLanguagesComeFirstUnderTheirHeader() {
        val manager = (app.generatedComponent() as AppComponent).languageDownloadManagerProvider.get()
        val view = LanguagesView(app)
        view.showLanguages(
            listOf(language("fr-FR", "français", LanguageState.ONLINE), language("en-US", "english", LanguageState.DOWNLOADED)),
            manager, manager.dialectSupportCheck)
        val adapter = view.binding.list.adapter!!

        val types = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
        assertEquals(listOf(ItemType.HEADER, ItemType.LANGUAGE, ItemType.HEADER, ItemType.LANGUAGE).map { it.ordinal }, types)
        val parent = FrameLayout(app)
        val header = adapter.onCreateViewHolder(parent, types[0]).also { adapter.onBindViewHolder(it, 0) }
        assertEquals(app.getString(R.string.languages_header_your_languages), header.itemView.findViewById<TextView>(R.id.header).text)
        val row = adapter.onCreateViewHolder(parent, types[1]).also { adapter.onBindViewHolder(it, 1) }
        assertEquals("English", row.itemView.findViewById<TextView>(R.id.language_item_display_name).text)
        assertEquals("English (US) - QWERTY", row.itemView.findViewById<TextView>(R.id.language_item_language_layout).text.toString())
    }

    @Test
    fun aDownloadWithoutAConnectionFailsAndTheRowOffersItAgain() {
        startKeyboardOnEditor(app, EditText(app))
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val manager = (app.generatedComponent() as AppComponent).languageDownloadManagerProvider.get()
        val french = language("fr-FR", "français", LanguageState.ONLINE)
        val view = LanguagesView(app)
        view.showLanguages(listOf(french), manager, manager.dialectSupportCheck)
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)

        view.binding.list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.language_right_icon).performClick()
        untilOnMainLooper { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No connection", ShadowToast.getTextOfLatestToast())
        assertEquals(LanguageState.ONLINE, french.state)
    }
}
