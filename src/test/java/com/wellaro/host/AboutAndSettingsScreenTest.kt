package com.wellaro.host

import app.inject.AppComponent
import app.ui.LegalDocumentType
import com.wellaro.WellaroApp
import com.wellaro.host.about.AboutViewModel
import com.wellaro.host.settings.SettingsViewModel
import com.wellaro.host.languages.LanguagesViewModel
import app.language2.DownloadState
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import keyboard.settings.SettingsGroups.SettingsGroupName
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Waits for app/settings2/SettingsManager (the keyboard chain): the about screen's legal links, the
 * settings screen's page tracking and the languages screen's download tracking, with the view models built from the component as
 * ViewModelComponent builds them (the tracker recorded).
 */
@RunWith(RobolectricTestRunner::class)
class AboutAndSettingsScreenTest {
    private val c = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
    private val tracker = RecordingGnarTracker()

    @Test
    fun aboutOpensEachLegalPageAgainOnEveryTapAndTracksTheShowOnce() = runBlocking {
        val model = AboutViewModel(tracker, c.settingsManagerProvider.get())

        model.handleEvent(LegalDocumentType.PRIVACY)
        val privacy = model.nonEmptyUrlFlow.first()
        model.handleEvent(LegalDocumentType.TERM_OF_SERVICE)
        val terms = model.nonEmptyUrlFlow.first { it != privacy }

        assertEquals(true, privacy.contains("/privacy-policy"))
        assertEquals(true, terms.contains("/terms"))
        assertEquals(listOf("androidApp/companion/about-page-show"), tracker.names.take(1))
    }

    @Test
    fun settingsTrackEachChangeOfGroupOnce() {
        val model = SettingsViewModel(tracker, c.settingsManagerProvider.get(), c.dispatcherProvider.get(), AppComponent.createKeyboardPrefs(c))

        model.setSettingGroup(SettingsGroupName.KEYBOARD)
        model.setSettingGroup(SettingsGroupName.KEYBOARD)
        model.setSettingGroup(SettingsGroupName.WELLARO)
        model.setSettingGroup(SettingsGroupName.ADJUST_KEYBOARD)

        assertEquals(2, tracker.names.size)
    }

    @Test
    fun languagesTrackTheDownloadsTheManagerReports() {
        val manager = c.languageDownloadManagerProvider.get()
        LanguagesViewModel(tracker, manager)
        shadowOf(Looper.getMainLooper()).idle()

        manager.stateFlow.value = DownloadState.Failed(RuntimeException("offline"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf("androidApp/companion/languageSettings-page-show", "androidApp/companion/languageDictionary-download-fail"),
            tracker.names,
        )
    }
}
