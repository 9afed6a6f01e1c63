package keyboard.gifs

import android.widget.FrameLayout
import app.inject.AppComponent
import app.keyboard.listeners.SearchController
import app.keyboard.listeners.Pagination
import app.keyboard.listeners.ThemedContent
import app.panel.PanelHost
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import com.wellaro.WellaroApp
import gifs.GifsRepository
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import theme.ThemeManager

/** The GIF panel over the app's media Retrofit, pointed at a local server: trending on open, then a search. */
@RunWith(RobolectricTestRunner::class)
class GifsPanelTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    private val oneGif = """{"data":[{"id":"a","url":"https://g.example/a","title":"Hi",""" +
        """"images":{"original":{"url":"https://g.example/a.gif","width":"200","height":"100"}}}]}"""

    /** Opens the GIF panel over the local server; the panel asks for the trending page at once. */
    private fun openPanel(): GifsRepository {
        val api = component.createRetrofit().newBuilder().baseUrl(server.url("/")).build().create(GifsService::class.java)
        val gifs = GifsRepository(api, component.gnarApiTrackerProvider.get())
        val panel = GifsPanel(gifs, ThemeManager(app, component.themeCacheProvider.get(), Provider { null }))
        val host = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PanelHost.Listener::class.java)) { _, _, _ -> null }
        panel.configure(KeyboardConfiguration(), host as PanelHost.Listener)
        panel.show(FrameLayout(app))
        return gifs
    }

    @Test
    fun openingShowsTrendingGifsAndATypedQueryIsSearchedInTheKeyboardLanguage() {
        server.enqueue(MockResponse().setBody(oneGif))
        server.enqueue(MockResponse().setBody("""{"data":[]}"""))
        val gifs = openPanel()

        val trending = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("/v1/gifs/trending", trending.encodedPath)
        assertEquals("pg", trending.queryParameter("rating"))
        assertTrue(trending.queryParameterNames.contains("api_key"))
        waitFor { gifs.state == SearchController.STATE_RESULTS }
        // The GIF, then the "powered by" badge that ends the first page.
        assertEquals(listOf("Hi", "Giphy"), gifs.contents.map { (it as ThemedContent.ImageContent).label })

        gifs.load(gifs.search("cats", Pagination(25, 0)))
        val search = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("/v1/gifs/search", search.encodedPath)
        assertEquals("cats", search.queryParameter("q"))
        assertEquals(KeyboardConfiguration().currentLocale.substringBefore("-"), search.queryParameter("lang"))
        waitFor { gifs.state == SearchController.STATE_RESULTS && gifs.contents.isEmpty() }
        assertTrue(gifs.contents.isEmpty())
    }

    @Test
    fun aLaterPageAsksFromItsOffsetAndEndsWithoutTheBadge() {
        server.enqueue(MockResponse().setBody("""{"data":[]}"""))
        server.enqueue(MockResponse().setBody(oneGif))
        val gifs = openPanel()
        server.takeRequest(5, TimeUnit.SECONDS)

        gifs.load(gifs.search("cats", Pagination(25, 25)))
        val page = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("25", page.queryParameter("offset"))
        waitFor { gifs.state == SearchController.STATE_RESULTS && gifs.contents.isNotEmpty() }
        assertEquals(listOf("Hi"), gifs.contents.map { (it as ThemedContent.ImageContent).label })
    }
}
