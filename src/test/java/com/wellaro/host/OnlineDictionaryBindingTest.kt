package com.wellaro.host

import app.inject.AppComponent
import app.product.ProductConfig
import com.wellaro.WellaroApp
import com.wellaro.auth.server.AuthServer
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.stubs.dictionary.DictionaryServer
import endpoint.ServerType
import environment.EnvironmentProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The online dictionary repository the application component binds talks, over the signed-in
 * client, to the personal dictionary of the environment's service.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineDictionaryBindingTest {
    private val auth = AuthServer().start()
    private val server = DictionaryServer()
    private val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent

    init {
        EnvironmentProvider.localBaseUrl = auth.baseUrl
        EnvironmentProvider.environment.value = ServerType.LOCAL
        WellaroConstants.SettingsUrl.testBaseUrl = server.baseUrl
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
    }

    @After
    fun tearDown() {
        server.close()
        auth.stop()
        EnvironmentProvider.environment.value = ServerType.PROD
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    @Test
    fun wordsAddedThroughTheBoundRepositoryAreStoredAndListedByTheService() = runBlocking {
        val repository = component.onlineDictionaryRepositoryProvider.get()

        repository.addWord("Wellaro")
        server.words += "zeta"

        assertEquals(setOf("Wellaro", "zeta"), repository.retrieveWords())
        assertEquals(setOf("Wellaro"), server.words - "zeta")
    }
}
