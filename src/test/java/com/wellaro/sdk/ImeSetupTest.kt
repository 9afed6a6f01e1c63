package com.wellaro.sdk

import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import app.inject.AppComponent
import com.wellaro.WellaroApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImeSetupTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp

    @Test
    fun setupIsCompleteOnlyWhenTheKeyboardIsEnabledAndChosen() {
        val imeUtils = AppComponent.provideImeUtils(app.generatedComponent() as AppComponent)
        assertTrue(imeUtils.needsImeSetup)

        val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        shadowOf(imm).setEnabledInputMethodInfoList(
            listOf(InputMethodInfo(app.packageName, LATIN_IME, "Keyboard", null))
        )
        assertTrue(imeUtils.isImeEnabled)
        assertFalse(imeUtils.isSetupImeComplete)

        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${app.packageName}/$LATIN_IME")
        assertTrue(imeUtils.isSetupImeComplete)
        assertFalse(imeUtils.needsImeSetup)
    }

    companion object {
        const val LATIN_IME = "com.wellaro.android.keyboard.LatinIME"
    }
}
