/*
 * Each call to a builds a new SearchDataSource with the same endpoints and query, passes it to
 * sourceLiveData and returns it. totalPages and networkState therefore reset per source, while the
 * query never changes for this factory.
 */
package app.photos

import androidx.lifecycle.z_2
import b4.g_2
import com.unsplash.pickerandroid.photopicker.data.NetworkEndpoints
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto

class SearchDataSourceFactory(
        private val endpoints: NetworkEndpoints,

        private val query: String
) :
        g_2.b_2<Int, UnsplashPhoto>() {
    private val sourceLiveData = z_2<SearchDataSource>()
    override fun a(): g_2<Int, UnsplashPhoto> {
        val source = SearchDataSource(endpoints, query)
        sourceLiveData.j(source)
        return source
    }

}
