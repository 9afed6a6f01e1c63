package app.core

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.inject.AppComponent
import app.product.ProductConfig
import com.wellaro.WellaroApp
import com.wellaro.service.mspell.worker.CoolerUpdateWorker
import com.wellaro.stubs.fridge.FridgeServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import workers.WorkerCreator

/** The spell models' updater: bundled models copied, updates asked from Fridge, downloads hash-checked. */
@RunWith(RobolectricTestRunner::class)
class CoolerTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val graph = app.generatedComponent() as AppComponent
    private val server = FridgeServer()
    private val model = "mspell-en.words"

    @Before
    fun setUp() {
        FridgeConfig.testBaseUrl = server.baseUrl
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
    }

    @After
    fun tearDown() {
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
        server.close()
    }

    private fun update(): String? = TestListenableWorkerBuilder.from(app, CoolerUpdateWorker::class.java)
        .setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                (graph.coolerUpdateWorkerAssistedFactoryProvider.get() as WorkerCreator).create(appContext, workerParameters)
        }).build().startWork().get().outputData.getString("result")

    @Test
    fun bundledModelsAreCopiedAndNewerOnesDownloadedAndHashChecked() {
        val cooler = graph.coolerAdapterProvider.get()
        assertTrue(cooler.initialize())
        val bundled = File(cooler.getAssetsModelsDir(), model)
        assertEquals(listOf(bundled.path), cooler.getStoredAssets())
        assertTrue(bundled.readText().startsWith("the\n"))

        server.publish(model, bundled.readBytes())
        assertEquals("No Update", update())
        assertEquals(mapOf(model to server.md5(bundled.readBytes())), server.checks.single())
        assertFalse(cooler.checkNewAssetsAvailable())

        val newer = (bundled.readText() + "wellaro\n").toByteArray()
        server.publish(model, newer)
        assertEquals("Assets Updated", update())
        val stored = File(cooler.getStoredAssets().single())
        assertNotEquals(bundled.path, stored.path)
        assertArrayEquals(newer, stored.readBytes())
        assertTrue(cooler.checkNewAssetsAvailable())
        assertTrue(cooler.initialize())
        assertEquals(stored.path, cooler.getStoredAssets().single())

        server.publish(model, "hello\n".toByteArray())
        server.corrupted += model
        assertEquals("Failure", update())
        assertEquals(stored.path, cooler.getStoredAssets().single())
        assertArrayEquals(newer, stored.readBytes())
    }
}
