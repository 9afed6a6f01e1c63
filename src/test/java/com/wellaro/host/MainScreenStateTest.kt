package com.wellaro.host

import androidx.lifecycle.ViewModelProvider
import com.wellaro.host.setup.SetupActivity
import com.wellaro.host.setup.SetupLanguageViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The view models that need the keyboard's settings and languages, built by their screens' Hilt
 * view model factories: the setup's language step (the main screen's pending destination: MainMenuScreenTest).
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenStateTest {

    @Test
    fun theLanguageStepsButtonsMoveTheSetupOnOrOpenThePicker() = runBlocking {
        val activity = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[SetupLanguageViewModel::class.java]

        val next = async { model.shownFlow.first() }
        val picker = async { model.selectedFlow.first() }
        yield()
        model.onContinueClicked()
        next.await()
        assertFalse(picker.isCompleted)
        model.onAddMoreLanguagesClicked()
        picker.await()
    }
}
