package com.wellaro.tracking.ingest

import com.wellaro.infra.network.ApiBuilder
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.stubs.tracking.TrackingServer
import com.wellaro.tracking.di.IngestApiModule
import endpoint.ServerType
import environment.EnvironmentProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IngestSessionEndUploadTest {

    private val server = TrackingServer()
    private val apiBuilder = ApiBuilder(object : DebugInterceptors {
        override val profilers: Array<out Interceptor> = emptyArray()
    })

    @After
    fun tearDown() {
        server.close()
        EnvironmentProvider.environment.value = ServerType.PROD
    }

    @Test
    fun queuedSessionEndBatchIsPostedToTheSessionEndDataset() = runBlocking {
        EnvironmentProvider.environment.value = ServerType.LOCAL
        EnvironmentProvider.localBaseUrl = server.baseUrl + "/"
        val processor = IngestSessionEndUploadProcessor(DefaultTimeProvider(), IngestApiModule().provideIngestApi(apiBuilder))

        val result = processor.process("""[{"sessionId":"s-1","durationMs":1200},{"sessionId":"s-2","durationMs":80}]""".toByteArray())

        assertEquals(ApiResult.Success(Unit), result)
        assertEquals(listOf("s-1", "s-2"), server.datasets.getValue("session_end").map { it.asJsonObject.get("sessionId").asString })
        assertEquals("POST /v1/events 200", server.awaitRequest())
    }

    @Test
    fun aMalformedBatchComesBackAsFailure() = runBlocking {
        EnvironmentProvider.environment.value = ServerType.LOCAL
        EnvironmentProvider.localBaseUrl = server.baseUrl + "/"
        val processor = IngestSessionEndUploadProcessor(DefaultTimeProvider(), IngestApiModule().provideIngestApi(apiBuilder))

        val result = processor.process("not json".toByteArray())

        assertTrue(result is ApiResult.Failure && result.statusCode == 400)
        assertTrue(server.datasets.isEmpty())
    }
}
