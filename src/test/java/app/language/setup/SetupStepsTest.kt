package app.language.setup

import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppComponent
import app.product.ProductConfig
import callbacks.S3ClientHolder
import co.quavinia.fleksy.core.languages.LanguageRepository
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.R
import com.wellaro.host.MainActivity
import com.wellaro.host.setup.SetupActivity
import com.wellaro.host.setup.SetupEnableImeViewModel
import com.wellaro.host.untilOnMainLooper
import com.wellaro.stubs.languages.LanguageBucketServer
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The setup flow from SetupActivity as the manifest declares it: the enable step moves on once the keyboard is
 * enabled, the switch step once it is the current input method, the language step goes on, the theme step stores the chosen key look and its switch shows it, the ready step opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class SetupStepsTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val bucket = LanguageBucketServer(LanguageRepository.PRODUCTION.languageBucket, "en-US")

    @After
    fun stop() {
        bucket.close()
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    @Test
    fun theSetupRunsFromEnablingTheKeyboardToTheMainScreen() {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        S3ClientHolder.testEndpoint = bucket.endpoint
        val controller = Robolectric.buildActivity(SetupActivity::class.java).setup()
        val activity = controller.get()

        activity.findViewById<View>(R.id.btn_add_wellaro_keyboard).performClick()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        val ime = "com.wellaro.android.keyboard.LatinIME"
        shadowOf(app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .setEnabledInputMethodInfoList(listOf(InputMethodInfo(app.packageName, ime, "Keyboard", null)))
        ShadowLooper.idleMainLooper(SetupEnableImeViewModel.POLL_INTERVAL, TimeUnit.MILLISECONDS)
        val reopen = shadowOf(activity).nextStartedActivity
        assertEquals(SetupActivity::class.java.name, reopen.component!!.className)
        controller.newIntent(reopen)

        untilOnMainLooper { activity.findViewById<View>(R.id.btn_switch_input_method) != null }
        activity.findViewById<View>(R.id.btn_switch_input_method).performClick()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${app.packageName}/$ime")
        ShadowLooper.idleMainLooper(SetupEnableImeViewModel.POLL_INTERVAL, TimeUnit.MILLISECONDS)

        untilOnMainLooper { activity.findViewById<View>(R.id.btn_continue) != null }
        activity.findViewById<View>(R.id.btn_continue).performClick()

        untilOnMainLooper { activity.findViewById<RecyclerView>(R.id.settings_list)?.findViewHolderForAdapterPosition(0) != null }
        val list = activity.findViewById<RecyclerView>(R.id.settings_list)
        val label = activity.getString(R.string.settings_outlines)
        val outlines = { (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.setting_label)?.text == label } }
        val component = app.generatedComponent() as AppComponent
        val stored = { component.settingsManagerProvider.get().resolveItem(AppComponent.createKeyboardPrefs(component).keyBorders) }
        outlines().performClick()
        untilOnMainLooper { stored() == true && outlines().findViewById<SwitchCompat>(R.id.toggle).isChecked }
        outlines().performClick()
        untilOnMainLooper { stored() == false && !outlines().findViewById<SwitchCompat>(R.id.toggle).isChecked }
        activity.findViewById<View>(R.id.btn_confirm_theme).performClick()

        untilOnMainLooper { activity.findViewById<View>(R.id.btn_finish_setup) != null }
        activity.findViewById<View>(R.id.btn_finish_setup).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
