package com.wellaro.host

import app.dalvavel.OnlineDictionaryRepository
import app.inject.AppComponent
import app.settings2.SettingsManager
import com.wellaro.WellaroApp
import com.wellaro.host.dalvavel.OnlineDictionaryListViewModel
import com.wellaro.stubs.dictionary.DictionaryServer
import dictionary.api.DictionaryApi
import dictionary.local.UserDictionary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class OnlineDictionaryTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val server = DictionaryServer()
    private val api = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build().create(DictionaryApi::class.java)
    private val userDictionary = UserDictionary(app)
    private val model = OnlineDictionaryListViewModel(
        OnlineDictionaryRepository(userDictionary, SettingsManager(app), api),
        userDictionary,
        component.dispatcherProvider.get(),
        SettingsManager(app),
        component.networkSentinelProvider.get(),
        component.authManagerProvider.get(),
        RecordingGnarTracker(),
    )

    @After
    fun tearDown() = server.close()

    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun anAddedWordIsStoredOnTheServerAndListed() {
        model.addWord("Grammar")
        until { model.wordList.value.isNotEmpty() }

        assertEquals(setOf("Grammar"), server.words)
        assertEquals(setOf("Grammar"), model.wordList.value)
        assertNull(model.errorMessage.value)
    }

    @Test
    fun aWordTheServerRefusesLeavesAnErrorAndSearchIgnoresCase() {
        model.addWord("program")
        until { model.wordList.value.isNotEmpty() }
        model.addWord("program")
        until { model.errorMessage.value != null }
        model.filterWordList("GRAM")
        until { model.filteredWords.value.isNotEmpty() }

        assertEquals(com.wellaro.sdk.R.string.something_went_wrong, model.errorMessage.value)
        assertEquals(setOf("program"), model.filteredWords.value)
    }
}
