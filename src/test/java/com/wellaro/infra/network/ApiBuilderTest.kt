package com.wellaro.infra.network

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET
import retrofit2.http.Path

@RunWith(RobolectricTestRunner::class)
class ApiBuilderTest {

    data class Item(val id: Int, val name: String)

    interface ItemsApi {
        @GET("items/{id}")
        suspend fun item(@Path("id") id: Int): ApiResult<Item>
    }

    private val server = MockWebServer()
    private val noInterceptors = object : DebugInterceptors {
        override val profilers: Array<out Interceptor> = emptyArray()
    }

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.shutdown()

    private fun api(): ItemsApi = ApiBuilder(noInterceptors).build(server.url("/").toString())

    @Test
    fun okBodyIsParsedIntoSuccess() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"id":7,"name":"seven"}"""))

        assertEquals(ApiResult.Success(Item(7, "seven")), api().item(7))
        assertEquals("/items/7", server.takeRequest().path)
    }

    @Test
    fun errorStatusBecomesFailureWithTheErrorBody() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(404).setBody("no such item"))

        assertEquals(ApiResult.Failure(404, "no such item"), api().item(1))
    }

    @Test
    fun serverThatIsGoneGivesNetworkError() = runBlocking {
        val api = api()
        server.shutdown()

        assertTrue(api.item(1) is ApiResult.NetworkError)
    }

    @Test
    fun emptyOkBodyIsSuccessWithNull() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(204))

        assertEquals(ApiResult.Success(null), api().item(1))
    }
}
