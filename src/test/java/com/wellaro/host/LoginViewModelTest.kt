package com.wellaro.host

import android.os.Looper
import app.dalvavel.OnlineDictionaryRepository
import app.inject.AppComponent
import app.settings2.SettingsStorage
import com.wellaro.WellaroApp
import com.wellaro.auth.manager.AuthError
import com.wellaro.auth.user.UserInfo
import com.wellaro.host.login.LoginViewModel
import com.wellaro.host.login.LoginViewModel.LoginState
import com.wellaro.sdk.login.LoginDataStore
import dictionary.api.DictionaryApi
import dictionary.local.UserDictionary
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.viewModelScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * How the login screen's view model turns the end of a login flow into what the screen shows: a
 * Facebook account without an email asks for one, a cancelled flow is reported as cancelled, any
 * other failure as an error, and a success marks the user as signed in from this app.
 */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val graph = app.generatedComponent() as AppComponent
    // The dictionary API is not called by the login screen.
    private val dictionaryApi = Retrofit.Builder().baseUrl("http://127.0.0.1/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(DictionaryApi::class.java)

    // Built with the application component's bindings, as the view model component builds it.
    private val model = LoginViewModel(
        LoginDataStore(app), graph.gnarApiTrackerProvider.get(), graph.sumoLogicTrackerProvider.get(),
        graph.installTrackerProvider.get(),
        OnlineDictionaryRepository(UserDictionary(app), SettingsStorage(app), dictionaryApi),
        graph.velledexManagerProvider.get(), AppComponent.provideImeUtils(graph),
    )

    @Test
    fun loginOutcomesBecomeScreenStates() {
        val states = mutableListOf<LoginState>()
        model.events.onEach { states += it }.launchIn(model.viewModelScope)
        shadowOf(Looper.getMainLooper()).idle()

        model.FacebookLoginListener().onFailure(
            AuthError.JsonErrorResponse(400, "EMAIL_EMPTY", UserInfo.Source.FACEBOOK_LOGIN)
        )
        model.EmailLoginListener().onFailure(AuthError.Canceled)
        model.GoogleLoginListener().onFailure(AuthError.NetworkError)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, states.size)
        assertEquals(LoginState.EmailRequired, states[0])
        assertEquals(LoginState.Canceled, states[1])
        assertEquals(AuthError.NetworkError.toString(), (states[2] as LoginState.Error).message)

        model.GoogleLoginListener().onSuccess(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(LoginDataStore(app).isFromAndroid)
    }
}
