/*
 * Each call to a builds a new PhotoDataSource over the shared endpoints, passes it to
 * sourceLiveData and returns it, so totalPages and networkState start fresh for every source.
 */
package app.photos

import androidx.lifecycle.z_2
import b4.g_2
import com.unsplash.pickerandroid.photopicker.data.NetworkEndpoints
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto

class PhotoDataSourceFactory(
    private val endpoints: NetworkEndpoints,
) : g_2.b_2<Int, UnsplashPhoto>() {
    private val sourceLiveData = z_2<PhotoDataSource>()
    override fun a(): g_2<Int, UnsplashPhoto> {
        val source = PhotoDataSource(endpoints)
        sourceLiveData.j(source)
        return source
    }

}
