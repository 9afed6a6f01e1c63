package com.wellaro.auth

import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.inputlogic.MspellInterface
import com.wellaro.auth.api.OAuthApi
import com.wellaro.auth.authenticator.ReloginTracker
import com.wellaro.auth.managedmode.ManagedModeStore
import com.wellaro.auth.login.AuthEvent
import com.wellaro.auth.manager.oauth.OAuthLoginManager
import com.wellaro.auth.manager.oauth.flow.OAuthFlowFactory
import com.wellaro.auth.repository.GrauthTokenStore
import com.wellaro.auth.repository.OAuthTokenStore
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.token.provider.OAuthTokenProvider
import com.wellaro.auth.user.UserInfoDataStore
import com.wellaro.auth.user.UserPrefsDataStore
import endpoint.ServerType
import environment.EnvironmentProvider
import experiments2.ExperimentsRepository
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment

/**
 * The application component of the app Robolectric created from the manifest, with the code's
 * environment setting pointing at [server]; [resetEnvironment] points it back.
 */
internal fun appComponentOn(server: AuthServer): AppComponent {
    startProcess()
    EnvironmentProvider.localBaseUrl = server.baseUrl
    EnvironmentProvider.environment.value = ServerType.LOCAL
    return (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
}

/**
 * A new process: the auth data stores, the legacy keyboard's AuthManager and its spell interface
 * (on an earlier app's engine) and the experiments' repository (ToneServiceProvider's, with its lock,
 * which a coroutine on an earlier test's main looper could keep) are process-wide instances, which
 * Robolectric keeps from one test to the next (on the files of an earlier test's app); they are
 * dropped so the component opens its own.
 */
internal fun startProcess() {
    for (holder in listOf(OAuthTokenStore, GrauthTokenStore, UserInfoDataStore, UserPrefsDataStore, ManagedModeStore)) {
        generateSequence<Class<*>>(holder.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .first { it.name == "instance" }.apply { isAccessible = true }.set(holder, null)
    }
    AuthManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    MspellInterface::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Class.forName("app.tone.service.ToneServiceProvider").declaredFields.first { it.type == ExperimentsRepository::class.java }
        .apply { isAccessible = true }.set(null, null)
}

internal fun resetEnvironment() {
    EnvironmentProvider.environment.value = ServerType.PROD
}

// The component's auth bindings under their types (its fields are raw providers).
internal val AppComponent.oAuthApi get() = oAuthApiProvider.get() as OAuthApi
internal val AppComponent.oAuthTokenStore get() = oAuthTokenStoreProvider.get() as OAuthTokenStore
internal val AppComponent.grauthTokenStore get() = grauthTokenStoreProvider.get() as GrauthTokenStore
internal val AppComponent.userInfoDataStore get() = userInfoDataStoreProvider.get() as UserInfoDataStore
internal val AppComponent.userPrefsDataStore get() = userPrefsDataStoreProvider.get() as UserPrefsDataStore
internal val AppComponent.tokenProvider get() = oAuthTokenProvider.get() as OAuthTokenProvider
internal val AppComponent.reloginTracker get() = reloginTrackerProvider.get() as ReloginTracker
internal val AppComponent.loginManager get() = loginManagerProvider.get() as OAuthLoginManager
internal val AppComponent.flowFactory get() = authFlowFactoryProvider.get() as OAuthFlowFactory

/** Opens the login flow's page (as Custom Tabs would), signs [email] in and returns the redirect. */
internal suspend fun AppComponent.signIn(email: String): Map<String, String> {
    val launch = flowFactory.createRedirectFlow("login_flow").redirect().first() as AuthEvent.LaunchCustomTabs
    val page = launch.url.newBuilder().addQueryParameter("login_hint", email).build()
    val response = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(page).build()).execute()
    val redirect = android.net.Uri.parse(response.header("Location"))
    return redirect.queryParameterNames.associateWith { redirect.getQueryParameter(it)!! }
}
