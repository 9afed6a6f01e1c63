package app.language.setup

import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.language3.LanguageListAdapter
import app.language4.LanguageItem.LanguageDto
import app.product.ProductConfig
import callbacks.S3ClientHolder
import co.quavinia.fleksy.core.languages.LanguageRepository
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.host.setup.PickLanguageActivity
import com.wellaro.host.setup.SetupActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.languages.views.LanguagesView
import com.wellaro.stubs.languages.LanguageBucketServer
import keyboard.input.KeyboardSessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The setup's language step, as SetupActivity starts it once the keyboard is enabled and chosen: it recommends the
 * language of the user's locale from the bucket's replacement, and the chosen one is downloaded into the keyboard and
 * counted among the step's languages; its language picker closes once a download starts there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class SetupLanguageStepTest {
    private val app = RuntimeEnvironment.getApplication()
    private val bucket = LanguageBucketServer(LanguageRepository.PRODUCTION.languageBucket, "en-US", "fr-FR", "de-DE")

    @After
    fun stop() {
        bucket.close()
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    @Test
    fun theLanguageStepDownloadsTheChosenLanguage() {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        S3ClientHolder.testEndpoint = bucket.endpoint
        val ime = "com.wellaro.android.keyboard.LatinIME"
        shadowOf(app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .setEnabledInputMethodInfoList(listOf(InputMethodInfo(app.packageName, ime, "Keyboard", null)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${app.packageName}/$ime")
        startKeyboardOnEditor(app, EditText(app))

        val activity = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        val list = activity.findViewById<LanguagesView>(R.id.view_languages).binding.list
        val row = rowOf(list, "fr-FR")
        assertEquals(LanguageDto.LanguageKind.RECOMMENDED, ((list.adapter as LanguageListAdapter).items[row] as LanguageDto).kind)

        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.language_right_icon).performClick()
        untilOnMainLooper { KeyboardSessionManager.instance!!.configuration!!.language.userLanguages.any { it.locale == "fr-FR" } }
        val step = activity.supportFragmentManager.findFragmentById(R.id.screens_setup_container) as SetupLanguageFragment
        untilOnMainLooper { step.viewModel.selectedLanguages.any { it.languageCode == "fr-FR" } }

        activity.findViewById<View>(R.id.tv_add_more_languages).performClick()
        untilOnMainLooper { shadowOf(activity).peekNextStartedActivity() != null }
        val picker = Robolectric.buildActivity(PickLanguageActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val pickerList = picker.findViewById<LanguagesView>(R.id.pick_language_list).binding.list
        pickerList.findViewHolderForAdapterPosition(rowOf(pickerList, "de-DE"))!!.itemView.findViewById<View>(R.id.language_right_icon).performClick()
        untilOnMainLooper { picker.isFinishing }
        untilOnMainLooper { KeyboardSessionManager.instance!!.configuration!!.language.userLanguages.any { it.locale == "de-DE" } }
    }

    private fun rowOf(list: RecyclerView, code: String): Int {
        var row = -1
        untilOnMainLooper {
            row = (list.adapter as LanguageListAdapter?)?.items?.indexOfFirst { it is LanguageDto && it.languageCode == code } ?: -1
            row >= 0 && list.findViewHolderForAdapterPosition(row) != null
        }
        return row
    }
}
