/*
 * Works like PhotoDataSource but calls endpoints.searchPhotos with a fixed criteria string, and
 * hands LOADING to networkState first. e sends 1 and params.a, and SearchInitialCallback sets
 * totalPages from the reply. c sends params.a and params.b, and SearchRangeCallback checks them
 * against totalPages, which never ends the next key while it is still null.
 */
package app.photos

import androidx.lifecycle.z_2
import app.picker.Preconditions
import b4.x_2
import b4.y_2
import com.unsplash.pickerandroid.photopicker.data.NetworkEndpoints
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto

class SearchDataSource(
        private val endpoints: NetworkEndpoints,
        private val criteria: String,
) :
        x_2<Int, UnsplashPhoto>() {
    val networkState = z_2<NetworkState>()
    var totalPages: Int? = null
    override fun c(
            params: x_2.d_2<Int>,
            callback: y_2
    ) {
        networkState.j(NetworkState.LOADING)
        endpoints.searchPhotos(Preconditions.accessKey, criteria, params.a, params.b)
                .d(
                        SearchRangeCallback(params, this, callback)
                )
    }

    override fun e(params: x_2.c_2<Int>, callback: b4.z_2) {
        networkState.j(NetworkState.LOADING)
        endpoints.searchPhotos(Preconditions.accessKey, criteria, 1, params.a)
                .d(
                        SearchInitialCallback(this, params, callback)
                )
    }

    /**
     * Left empty: no request is made and callback receives nothing.
     */
    override fun d(params: x_2.d_2<Int>, callback: y_2) {
    }

}
