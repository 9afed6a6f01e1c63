package com.wellaro.host

import app.dalvavel.OnlineDictionaryRepository
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.host.dalvavel.OnlineDictionaryListViewModel
import com.wellaro.stubs.dictionary.DictionaryServer
import dictionary.api.DictionaryApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class OnlineDictionaryTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val server = DictionaryServer()
    private val api = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build().create(DictionaryApi::class.java)
    private val userDictionary = component.localDictionaryProvider.get()
    private val storage = component.settingsStorageProvider.get()
    private val repository = OnlineDictionaryRepository(userDictionary, storage, api)
    private val model = OnlineDictionaryListViewModel(
        repository,
        userDictionary,
        component.dispatcherProvider.get(),
        storage,
        component.networkSentinelProvider.get(),
        component.authManagerProvider.get(),
        RecordingGnarTracker(),
    )

    @After
    fun tearDown() = server.close()

    @Test
    fun anAddedWordIsStoredOnTheServerAndListed() {
        model.addWord("Grammar")
        untilOnMainLooper(200) { model.wordList.value.isNotEmpty() }

        assertEquals(setOf("Grammar"), server.words)
        assertEquals(setOf("Grammar"), model.wordList.value)
        assertNull(model.errorMessage.value)
    }

    @Test
    fun aWordTheServerRefusesLeavesAnErrorAndSearchIgnoresCase() {
        model.addWord("program")
        untilOnMainLooper(200) { model.wordList.value.isNotEmpty() }
        model.addWord("program")
        untilOnMainLooper(200) { model.errorMessage.value != null }
        model.filterWordList("GRAM")
        untilOnMainLooper(200) { model.filteredWords.value.isNotEmpty() }

        assertEquals(com.wellaro.sdk.R.string.something_went_wrong, model.errorMessage.value)
        assertEquals(setOf("program"), model.filteredWords.value)
    }

    @Test
    fun fetchedWordsAreMirroredIntoTheLocalDictionaryUnderTheCurrentLanguage() = runBlocking {
        server.words += listOf("zeta", "Alpha")
        storage.putString("current-language", "en-GB")

        val words = repository.retrieveWords()

        assertEquals(listOf("Alpha", "zeta"), words.toList())
        assertEquals(setOf("Alpha", "zeta"), userDictionary.getWords("en-GB"))
    }

    @Test
    fun anEmptyServerListKeepsTheCacheAndADeleteRemovesTheWord() = runBlocking {
        server.words += "kept"
        repository.retrieveWords()
        server.words.clear()

        assertTrue(repository.retrieveWords().isEmpty())
        assertEquals(listOf("kept"), repository.cachedWords.toList())

        server.words += "kept"
        assertTrue(repository.deleteWord("kept"))
        assertTrue(repository.cachedWords.isEmpty())
        assertEquals(false, repository.deleteWord("kept"))
    }

    @Test
    fun aFetchThatFailsOnTheNetworkDoesNotStopLaterFetches() = runBlocking {
        var online = false
        val flaky = object : DictionaryApi by api {
            override suspend fun getWords() = if (online) api.getWords() else throw java.io.IOException("offline")
        }
        val repository = OnlineDictionaryRepository(userDictionary, storage, flaky)
        server.words += "later"
        assertTrue(runCatching { repository.retrieveWords() }.isFailure)

        online = true
        assertEquals(listOf("later"), repository.retrieveWords().toList())
    }
}
