package app.treatments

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
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.velledex.android.FetchWorker
import com.wellaro.velledex.android.LogWorker
import injection.VelledexApiFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import treatment.ExperimentName
import treatment.ExperimentNameList

@RunWith(RobolectricTestRunner::class)
class TreatmentsTest {
    private val swipe = "android_swipe_context_experiment"
    private val hide = "android_hide_languages_experiment"
    private val server = TreatmentServer(mapOf(swipe to listOf("control", "test"), hide to listOf("enabled")), gates = setOf(hide))
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val graph = app.generatedComponent() as AppComponent
    private val store = graph.velledexDataProvider.get()
    private val api by lazy { VelledexApiFactory.provideVelledexApi(graph.velledexModule, OkHttpClient()) }

    @Before
    fun setUp() {
        server.start()
        TreatmentApi.TreatmentServer.testBaseUrl = server.baseUrl
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
    }

    @After
    fun tearDown() {
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
        server.shutdown()
    }

    private fun run(input: androidx.work.Data, type: Class<out ListenableWorker> = FetchWorker::class.java, create: (Context, WorkerParameters) -> ListenableWorker) = runBlocking {
        TestListenableWorkerBuilder.from(app, type)
            .setInputData(input)
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                    create(appContext, workerParameters)
            })
            .build()
            .startWork().get()
    }

    private fun fetch(id: String) = run(FetchWorker.workDataOf(id, ExperimentNameList(graph.experimentSetProvider.get().map { ExperimentName(it.name) }))) { c, p ->
        FetchWorker(c, p, api, store, DefaultTimeProvider())
    }

    @Test
    fun fetchedTreatmentsGateFeaturesAndAnExposureIsLoggedOnce() = runBlocking {
        store.reset("user-1")
        assertEquals(ListenableWorker.Result.success(), fetch("user-1"))

        assertEquals(server.groupOf(swipe, "anonymous"), store.peek(swipe))
        assertTrue(store.isEnabled(hide))
        assertEquals("", store.peek("android_backspace_to_undo_autocorrection_experiment"))
        assertTrue(store.lastFetchTimeMs > 0)

        val handedOut = api.getTreatments(ExperimentNameList(listOf(ExperimentName(swipe)))) as ApiResult.Success
        val treatment = handedOut.data.single()
        assertFalse(store.isLogged(swipe))
        assertEquals(ListenableWorker.Result.success(), run(LogWorker.workDataOf("user-1", treatment), LogWorker::class.java) { c, p ->
            LogWorker(c, p, api, store, DefaultTimeProvider())
        })
        assertTrue(store.isLogged(swipe))
        assertEquals(listOf(swipe), server.logged)
    }

    @Test
    fun loggingOneExperimentLeavesAnotherOfTheSameGroupUnlogged() = runBlocking {
        val carousel = "android_welcome_carousel_experiment"
        val sameGroups = TreatmentServer(mapOf(swipe to listOf("control"), carousel to listOf("control")))
        sameGroups.start()
        TreatmentApi.TreatmentServer.testBaseUrl = sameGroups.baseUrl
        try {
            store.reset("user-3")
            assertEquals(ListenableWorker.Result.success(), fetch("user-3"))
            val treatment = (api.getTreatments(ExperimentNameList(listOf(ExperimentName(swipe)))) as ApiResult.Success).data.single()
            assertEquals(ListenableWorker.Result.success(), run(LogWorker.workDataOf("user-3", treatment), LogWorker::class.java) { c, p ->
                LogWorker(c, p, api, store, DefaultTimeProvider())
            })
            assertTrue(store.isLogged(swipe))
            // The other experiment's exposure has not been uploaded yet.
            assertFalse(store.isLogged(carousel))
        } finally {
            sameGroups.shutdown()
        }
    }

    @Test
    fun treatmentsFetchedForAnEarlierUserAreDropped() = runBlocking {
        store.reset("user-1")
        fetch("user-1")
        store.reset("user-2")
        assertEquals(ListenableWorker.Result.success(), fetch("user-1"))
        assertEquals("", store.peek(swipe))
        assertFalse(store.isEnabled(hide))
    }

    @Test
    fun anUnreachableServerIsRetried() {
        server.shutdown()
        assertEquals(ListenableWorker.Result.retry(), fetch("user-1"))
    }
}
