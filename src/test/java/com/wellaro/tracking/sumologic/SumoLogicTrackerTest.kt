package com.wellaro.tracking.sumologic

import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.di.JsonModule
import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.infra.utils.IdContainer
import com.wellaro.infra.work.DefaultWorkScheduler
import com.wellaro.stubs.tracking.TrackingServer
import com.wellaro.tracking.di.SumoLogicModule
import com.wellaro.tracking.di.SumologicApiModule
import com.wellaro.tracking.sumologic.SumoLogicTracker.LogLevel
import endpoint.ServerType
import environment.EnvironmentProvider
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SumoLogicTrackerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = TrackingServer()
    private val idContainer = IdContainer()

    @Before
    fun setUp() {
        EnvironmentProvider.environment.value = ServerType.LOCAL
        EnvironmentProvider.localBaseUrl = server.baseUrl + "/"
        val api = SumologicApiModule().provideSumologicApi(JsonModule().provideJson(), object : DebugInterceptors {
            override val profilers: Array<out Interceptor> = emptyArray()
        })
        val containerIdProvider = object : ContainerIdProvider {
            override val containerId = "AND-container"
        }
        val workerFactory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                FELoggerWorker_Factory.newInstance(appContext, workerParameters, FELoggerClient(containerIdProvider, api, idContainer))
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

    private fun runQueuedLogs() {
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("sumo_logic_logs").get().forEach {
            driver.setAllConstraintsMet(it.id)
        }
    }

    @Test
    fun logsAreQueuedAndUploadedOnceTheNetworkIsThere() {
        val tracker = SumoLogicModule().provideSumoLogicTracker({ DefaultSumoLogicTracker(DefaultWorkScheduler(context)) }, { NoOpSumoLogicTracker() })
        idContainer.onSessionCreated()

        tracker.sendAuthMetric(LogLevel.ERROR, "token refresh failed", mapOf(BaseSumoLogicTracker.KEY_HTTP_STATUS to 401))
        tracker.sendGenericLog(LogType.CAPI_MONITOR, LogLevel.INFO, "socket open")
        assertEquals(null, server.awaitRequest(1))
        runQueuedLogs()
        assertEquals("POST /receiver/v1/http/mobile-android 200", server.awaitRequest())
        runQueuedLogs()
        assertEquals("POST /receiver/v1/http/mobile-android 200", server.awaitRequest())

        val first = server.logs[0]
        assertEquals("AUTH_METRIC", first.get("module").asString)
        assertEquals("ERROR", first.get("level").asString)
        assertEquals("token refresh failed http_status=401", first.get("message").asString)
        assertEquals("AND-container", first.getAsJsonObject("extra").getAsJsonObject("user").get("id").asString)
        assertEquals(idContainer.sessionInstanceId, first.getAsJsonObject("extra").get("wellaroSessionId").asString)
        assertEquals("CAPI_MONITOR", server.logs[1].get("module").asString)
    }

    @Test
    fun switchedOffLoggingSendsNothing() {
        val tracker = SumoLogicModule(enabled = false).provideSumoLogicTracker({ DefaultSumoLogicTracker(DefaultWorkScheduler(context)) }, { NoOpSumoLogicTracker() })
        tracker.sendExceptionLog(LogLevel.ERROR, "boom")
        assertEquals(0, WorkManager.getInstance(context).getWorkInfosForUniqueWork("sumo_logic_logs").get().size)
    }
}
