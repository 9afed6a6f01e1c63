package com.wellaro.tracking

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.stubs.tracking.TrackingServer
import endpoint.ServerType
import environment.EnvironmentProvider
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment

/**
 * Base of the tests whose trackers hand their work to WorkManager: WellaroApp's component, a test
 * WorkManager on the app's own worker factory, and the local TrackingServer the environment points at.
 */
abstract class TrackingWorkTest {
    protected val app = RuntimeEnvironment.getApplication() as WellaroApp
    protected val component = app.generatedComponent() as AppComponent
    protected val server = TrackingServer()

    @Before
    fun setUpWork() {
        EnvironmentProvider.environment.value = ServerType.LOCAL
        EnvironmentProvider.localBaseUrl = server.baseUrl + "/"
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            Configuration.Builder().setExecutor(SynchronousExecutor())
                .setWorkerFactory(app.workManagerConfiguration.workerFactory).build()
        )
    }

    @After
    fun tearDownWork() {
        server.close()
        EnvironmentProvider.environment.value = ServerType.PROD
    }

    /** Lets the queued work of [workName] run (as if a network were there) until [done] holds. */
    protected fun runWork(workName: String, done: () -> Boolean) {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(workName).get()
                .filter { !it.state.isFinished }
                .forEach { driver.setAllConstraintsMet(it.id) }
            Thread.sleep(20)
        }
    }
}
