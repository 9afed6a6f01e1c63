package app.dialect

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.inject.AppComponent
import app.product.ProductConfig
import app.treatment.TreatmentApi
import app.treatment.server.TreatmentServer
import com.wellaro.WellaroApp
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.velledex.android.FetchWorker
import injection.VelledexApiFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import treatment.ExperimentName
import treatment.ExperimentNameList

/** en-IN gets the writing assistant (external NLP, CAPI dialect) only while its experiment is on. */
@RunWith(RobolectricTestRunner::class)
class DialectGateTest {
    private val dialectExperiment = "android_english_indian_dialect"
    private val server = TreatmentServer(mapOf(dialectExperiment to listOf("enabled")), gates = setOf(dialectExperiment))
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val graph = app.generatedComponent() as AppComponent

    @After
    fun tearDown() {
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
        server.shutdown()
    }

    private fun gates() = listOf("en-IN", "en-GB", "de-DE").map { AppComponent.createLanguageSupportChecker(graph).localeFilter(it) } +
        listOf(Dialect.INDIAN, Dialect.BRITISH).map { graph.dialectHelperProvider.get().isDialectSupported(it) }

    @Test
    fun englishIndianIsGatedByItsExperiment() = runBlocking {
        val store = graph.velledexDataProvider.get()
        store.reset("user-1")
        assertEquals(listOf(false, true, false, false, true), gates())
        assertFalse(AppComponent.createLanguageSupportChecker(graph).isLanguageEnabled("en-IN"))

        server.start()
        TreatmentApi.TreatmentServer.testBaseUrl = server.baseUrl
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        val api = VelledexApiFactory.provideVelledexApi(graph.velledexModule, OkHttpClient())
        val input = FetchWorker.workDataOf("user-1", ExperimentNameList(graph.experimentSetProvider.get().map { ExperimentName(it.name) }))
        val result = TestListenableWorkerBuilder.from(app, FetchWorker::class.java).setInputData(input)
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                    FetchWorker(appContext, workerParameters, api, store, DefaultTimeProvider())
            }).build().startWork().get()
        assertEquals(ListenableWorker.Result.success(), result)

        assertEquals(listOf(true, true, false, true, true), gates())
        // The external-NLP check itself keeps en-IN out; only the locale filter follows the experiment.
        assertFalse(AppComponent.createLanguageSupportChecker(graph).isLanguageEnabled("en-IN"))
        assertTrue(AppComponent.createLanguageSupportChecker(graph).isLanguageEnabled("en-US"))
    }
}
