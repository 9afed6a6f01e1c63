package com.wellaro.host

import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.language.setup.CurrentImeSetupFragment
import app.language.setup.ShowNextActivityRef
import com.wellaro.android.keyboard.R
import com.wellaro.host.setup.SetupActivity
import com.wellaro.host.setup.SetupViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The setup flow, its view model built by the setup screen's Hilt view model factory: it starts
 * by enabling the keyboard, then switching to it, then goes on with the languages.
 */
@RunWith(RobolectricTestRunner::class)
class SetupFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ime = "com.wellaro.android.keyboard.LatinIME"

    private fun model(): SetupViewModel {
        val activity = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        return ViewModelProvider(activity)[SetupViewModel::class.java]
    }

    private fun enableKeyboard() {
        val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        shadowOf(imm).setEnabledInputMethodInfoList(listOf(InputMethodInfo(app.packageName, ime, "Keyboard", null)))
    }

    @Test
    fun theFlowStartsAtTheFirstStepNotYetDone() {
        assertEquals(SetupViewModel.STEP_ENABLE_IME, model().firstStep())

        enableKeyboard()
        assertEquals(SetupViewModel.STEP_CURRENT_IME, model().firstStep())

        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${app.packageName}/$ime")
        assertEquals(SetupViewModel.STEP_LANGUAGES, model().firstStep())
    }

    @Test
    fun afterTheSetupScreenIsRecreatedTheNextStepFollowsTheShownOne() {
        val activity = Robolectric.buildActivity(SetupActivity::class.java).setup().recreate().get()
        activity.proceed(false, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.screens_setup_container) is CurrentImeSetupFragment)
    }

    @Test
    fun theEndOfSetupOpensTheMainScreenWithoutTheSetupBehindIt() {
        val activity = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        ShowNextActivityRef(activity)()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertTrue(activity.isFinishing)
    }
}
