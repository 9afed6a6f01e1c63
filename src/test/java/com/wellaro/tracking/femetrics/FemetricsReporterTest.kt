package com.wellaro.tracking.femetrics

import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.wellaro.infra.coroutines.DefaultDispatcherProvider
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.di.JsonModule
import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.stubs.tracking.TrackingServer
import com.wellaro.tracking.di.FemetricsApiModule
import endpoint.ServerType
import environment.EnvironmentProvider
import kotlin.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FemetricsReporterTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = TrackingServer()
    private lateinit var reporter: FemetricsReporter

    private fun configuration(batchSize: Int) = FemetricsConfiguration(
        appVersion = "1.9.20.3",
        environment = FemetricsConfiguration.Environment.LOCAL,
        osVersionShort = "15",
        deviceModel = "robolectric",
        prefix = "android_",
        timeout = Duration.INFINITE,
        batchSize = batchSize,
        sampleCount = 3,
    )

    @Before
    fun setUp() {
        EnvironmentProvider.environment.value = ServerType.LOCAL
        EnvironmentProvider.localBaseUrl = server.baseUrl + "/"
        val api = FemetricsApiModule().provideFemetricsApi(JsonModule().provideJson(), object : DebugInterceptors {
            override val profilers: Array<out Interceptor> = emptyArray()
        })
        val workerFactory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                FemetricSendWorker_Factory.newInstance(api, reporter, appContext, workerParameters)
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(workerFactory).build()
        )
    }

    @After
    fun tearDown() {
        server.close()
        EnvironmentProvider.environment.value = ServerType.PROD
    }

    @Test
    fun countersAndSampledValuesGoOutAsOneBatchThroughTheWorker() {
        reporter = FemetricsReporter(WorkManager.getInstance(context), DefaultDispatcherProvider(), configuration(0), NonObservingScope())
        val authTracker = AuthFeTracker(reporter)
        authTracker.track(AuthEvent.RefreshTokenMultiple)
        authTracker.track(AuthEvent.RefreshTokenMultiple)
        authTracker.track(AuthEvent.RefreshTokenNetworkTimeout)
        val latency = MetricKey.Value("capiLatency", commonSummaryLabelsToIgnore = setOf(MetricKey.deviceModel))
        listOf(10.0, 20.0, 30.0, 40.0, 50.0).forEach { reporter.track(latency, it) }

        runBlocking { reporter.reportMetrics() }

        assertEquals("POST /batch/import 200", server.awaitRequest())
        assertEquals(2.0, server.counters.getValue("android_RefreshTokenMultiple"), 0.0)
        assertEquals(1.0, server.counters.getValue("android_RefreshTokenNetworkTimeout"), 0.0)
        val summaries = server.metrics.filter { it.get("name").asString == "android_capiLatency" }
        assertEquals(listOf(10.0, 30.0, 50.0), summaries.map { it.get("value").asDouble })
        assertEquals("summary", summaries[0].get("type").asString)
        val labels = summaries[0].getAsJsonArray("labels").map { it.asJsonObject.get("key").asString }
        assertEquals(setOf("appVersion", "environment", "osVersionShort"), labels.toSet())
        assertTrue(reporter.extract(0).isEmpty())
    }

    @Test
    fun reachingTheBatchSizeReportsWithoutWaitingForTheTimeout() {
        reporter = FemetricsReporter(WorkManager.getInstance(context), DefaultDispatcherProvider(), configuration(2), NonObservingScope())
        val value = MetricKey.Value("keyboardOpen", options = setOf(MetricKey.Value.Option.REPORT_HISTOGRAM))
        reporter.track(value, 5.0)
        assertEquals(null, server.awaitRequest(1))
        reporter.track(value, 7.0)

        assertEquals("POST /batch/import 200", server.awaitRequest())
        assertEquals(listOf("android_keyboardOpenHistogram"), server.metrics.map { it.get("name").asString }.distinct())
        assertEquals("histogram", server.metrics[0].get("type").asString)
    }

    @Test
    fun valuesTrackedWhileTheBatchSizeReportRunsAreTaken() {
        reporter = FemetricsReporter(WorkManager.getInstance(context), DefaultDispatcherProvider(), configuration(2), NonObservingScope())
        val value = MetricKey.Value("keyboardOpen", options = setOf(MetricKey.Value.Option.REPORT_HISTOGRAM))
        listOf(5.0, 7.0, 9.0).forEach { reporter.track(value, it) }

        assertEquals("POST /batch/import 200", server.awaitRequest())
    }
}
