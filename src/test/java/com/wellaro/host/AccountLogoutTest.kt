package com.wellaro.host

import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import app.account.transform.LogOutContinuation
import app.dalvavel.OnlineDictionaryRepository
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.host.account.AccountViewModel
import com.wellaro.sdk.core.utils.WellaroStringProvider
import com.wellaro.sdk.login.FacebookLogout
import com.wellaro.sdk.login.GoogleLogout
import com.wellaro.stubs.dictionary.DictionaryServer
import dictionary.api.DictionaryApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import subscription.UpgradeVisibilityUseCase
import subscription.UpgradeVisibilityUseCaseFactory

/**
 * The account screen's logout, as its click hands it to the auth manager: once logged out, the
 * Google and Facebook sessions end, the synced words stay in the local dictionary, the
 * subscription is forgotten and the login screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class AccountLogoutTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val server = DictionaryServer()
    private val api = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build().create(DictionaryApi::class.java)
    private val dictionary = OnlineDictionaryRepository(component.localDictionaryProvider.get(), component.settingsStorageProvider.get(), api)
    private val loggedOut = mutableListOf<String>()
    private val launched = mutableListOf<Boolean>()
    private val subscriptions = component.authFlowProvider.get()
    private val model = AccountViewModel(
        WellaroStringProvider(app),
        component.authManagerProvider.get(),
        RecordingGnarTracker(),
        dictionary,
        component.sumoLogicTrackerProvider.get(),
        { object : GoogleLogout { override fun logout() { loggedOut += "google" } } },
        { object : FacebookLogout { override fun logout() { loggedOut += "facebook" } } },
        component.dispatcherProvider.get(),
        subscriptions,
        component.sessionEventProvider.get(),
        object : UpgradeVisibilityUseCaseFactory {
            override fun createUseCase(scope: CoroutineScope) =
                UpgradeVisibilityUseCase(scope, component.authManagerProvider.get(), subscriptions)
        },
    )
    private val loginLauncher = object : ActivityResultLauncher<Boolean>() {
        override fun launch(input: Boolean, options: ActivityOptionsCompat?) { launched += input }
        override fun unregister() = Unit
        override val contract: ActivityResultContract<Boolean, *> get() = throw UnsupportedOperationException()
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun logoutEndsProviderSessionsKeepsWordsAndOpensLogin() {
        component.settingsStorageProvider.get().putString("current-language", "en-GB")
        server.words += "Wellaro"
        runBlocking { dictionary.retrieveWords() }
        component.localDictionaryProvider.get().sharedPreferences.edit().clear().commit()
        component.localDictionaryProvider.get().cache.clear()

        val logout = CoroutineScope(Dispatchers.Main).launch { LogOutContinuation(model, loginLauncher, null).invoke() }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(logout.isCompleted)

        assertEquals(listOf("google", "facebook"), loggedOut)
        assertEquals(setOf("Wellaro"), component.localDictionaryProvider.get().getWords("en-GB"))
        assertEquals(setOf("Wellaro"), app.getSharedPreferences("user-dictionary", 0).getStringSet("en-GB", null))
        assertTrue(dictionary.cachedWords.isEmpty())
        assertEquals(null, subscriptions.subscriptionInfoFlow.value)
        assertEquals(listOf(true), launched)
    }
}
