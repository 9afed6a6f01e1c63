package com.wellaro.tracking.gnar

import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.UserIdProvider
import com.wellaro.infra.coroutines.DefaultDispatcherProvider
import com.wellaro.infra.network.ApiBuilder
import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.infra.work.DefaultWorkScheduler
import com.wellaro.stubs.tracking.TrackingServer
import com.wellaro.tracking.GnarUploadProcessor
import com.wellaro.tracking.di.GnarApiModule
import com.wellaro.tracking.di.SumoDbqLogger
import com.wellaro.tracking.di.TrackingDbqHandlerModule
import com.wellaro.tracking.gnar.dbq.GnarQueuedDataHandler
import com.wellaro.tracking.gnar.event.Event.AppLaunchEvent
import com.wellaro.tracking.gnar.event.Event.AboutPageShowEvent
import com.wellaro.tracking.gnar.event.Event.SessionEndEvent.KeyboardHeight
import com.wellaro.tracking.gnar.event.Event.SessionEndEvent.Theme
import com.wellaro.tracking.gnar.event.Event.EmojiButtonClickEvent
import com.wellaro.tracking.gnar.manager.DefaultPingManager
import com.wellaro.tracking.gnar.manager.GnarEventBuilder
import com.wellaro.tracking.gnar.manager.GnarEventKey
import com.wellaro.tracking.gnar.ping.PingDataStore
import com.wellaro.infra.network.Connectivity
import android.net.ConnectivityManager
import android.text.InputType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.wellaro.tracking.sumologic.NoOpSumoLogicTracker
import dbq.DbqClient
import dbq.DbqWorker
import endpoint.ServerType
import environment.EnvironmentProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GnarQueueTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = TrackingServer()
    private val dbqClient = DbqClient(context)
    private val userIdProvider = object : UserIdProvider {
        override fun getUserId(): String? = "user-7"
    }
    private lateinit var manager: GnarDbqManager

    @Before
    fun setUp() {
        EnvironmentProvider.environment.value = ServerType.LOCAL
        EnvironmentProvider.localBaseUrl = server.baseUrl + "/"
        val api = GnarApiModule().provideGnarApi(ApiBuilder(object : DebugInterceptors {
            override val profilers: Array<out Interceptor> = emptyArray()
        }))
        val handlers = setOf(
            TrackingDbqHandlerModule().provideGnarQueuedDataHandler(GnarQueuedDataHandler(GnarUploadProcessor(DefaultTimeProvider(), api)))
        )
        val workerFactory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                DbqWorker(appContext, workerParameters, dbqClient, handlers, SumoDbqLogger(NoOpSumoLogicTracker()))
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(workerFactory).build()
        )
        val parameters = WellaroGnarParameters(context, object : ContainerIdProvider {
            override val containerId = "AND-container"
        }, userIdProvider, object : ClientDataProvider {
            override fun authClientId() = "client"
            override fun authRedirectUrl() = "wellaro://oauth"
            override fun authRedirectScheme() = "wellaro"
            override fun capiClientName() = "androidApp"
            override fun capiClientSubType() = ClientDataProvider.ClientSubType("keyboard")
        })
        manager = GnarDbqManager(
            DefaultWorkScheduler(context), DefaultDispatcherProvider(), GnarEventBuilder { parameters },
            dbqClient, DefaultTimeProvider(), userIdProvider
        )
    }

    private fun uploadQueue() {
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("dbq_gnarQueue").get().forEach { driver.setAllConstraintsMet(it.id) }
    }

    @Test
    fun keyboardSessionCountersAndTheDailyPingReachTheServer() {
        val tracker = GnarApiTracker(
            CoroutineScope(Dispatchers.Unconfined), manager,
            Connectivity(context.getSystemService(ConnectivityManager::class.java)),
            object : GnarDataProvider {
                override val eventKeyboardHeight = KeyboardHeight.TALL
                override fun isAutocorrectEnabled() = true
                override fun isKeyBordersEnabled() = false
                override fun isNonEnglishKeyboardEligible() = false
                override fun isNonEnglishKeyboardEnabled() = false
                override fun isNumberRowEnabled() = true
                override fun getEventTheme() = Theme.DARK
                override fun isSuggestContactsEnabled() = false
                override fun getSuggestContactsCount() = 0
            },
            DefaultPingManager(PingDataStore(context), DefaultTimeProvider()), DefaultTimeProvider(),
        )
        tracker.onSessionStart("", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        tracker.incrementCounter(GnarEventKey.TYPED_CHARS_COUNT, 12)
        tracker.incrementCounter(GnarEventKey.TYPED_CHARS_COUNT, -2)
        tracker.incrementCounter(GnarEventKey.ALERTS_APPLIED_COUNT)
        tracker.trackEvent(EmojiButtonClickEvent())
        val deadline = System.currentTimeMillis() + 5_000
        while (dbqClient.count(GnarDbqManager.QUEUE) < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        runBlocking { tracker.trackSessionEnd("en-US") }
        uploadQueue()
        repeat(3) { assertEquals("POST /events 200", server.awaitRequest()) }

        assertEquals(
            listOf("androidApp/keyboard/ping", "androidApp/keyboard/emoji-button-click", "androidApp/keyboard/session-end"),
            server.gnarEvents.map { it.get("eventName").asString })
        val end = server.gnarEvents[2]
        assertEquals(10, end.get("typedCharsCount").asInt)
        assertEquals(1, end.get("alertsAppliedCount").asInt)
        assertEquals("en-US", end.get("activeKeyboardLanguage").asString)
        assertEquals("text:email_address", end.get("fieldtype").asString)
        assertEquals("dark", end.get("theme").asString)
    }

    @After
    fun tearDown() {
        server.close()
        EnvironmentProvider.environment.value = ServerType.PROD
    }

    @Test
    fun trackedEventsWaitInTheQueueUntilTheNetworkIsThereThenGoOutInOrder() {
        runBlocking {
            manager.track(AppLaunchEvent(isFirst = true))
            manager.track(AboutPageShowEvent())
        }
        assertEquals(2, dbqClient.count(GnarDbqManager.QUEUE))
        assertEquals(null, server.awaitRequest(1))

        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("dbq_gnarQueue").get().forEach { driver.setAllConstraintsMet(it.id) }

        assertEquals("POST /events 200", server.awaitRequest())
        assertEquals("POST /events 200", server.awaitRequest())
        assertEquals(
            listOf("androidApp/companion/app-launch", "androidApp/companion/about-page-show"),
            server.gnarEvents.map { it.get("eventName").asString })
        val launch = server.gnarEvents[0]
        assertEquals(true, launch.get("isFirst").asBoolean)
        assertEquals("user-7", launch.get("userId").asString)
        assertEquals("androidApp", launch.get("client").asString)
        assertEquals("AND-container", launch.get("containerId").asString)
        val deadline = System.currentTimeMillis() + 5_000
        while (!WorkManager.getInstance(context).getWorkInfosForUniqueWork("dbq_gnarQueue").get().all { it.state.isFinished } &&
            System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(0, dbqClient.count(GnarDbqManager.QUEUE))
    }
}
