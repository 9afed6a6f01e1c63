/*
 * Requests UnsplashPhoto lists from endpoints.loadPhotos and hands LOADING to networkState before
 * each request. e sends 1 and params.a, and PhotosInitialCallback then sets totalPages. c sends
 * params.a and params.b, and PhotosRangeCallback compares them against totalPages; while
 * totalPages is null, that check never stops the next key.
 */
package app.photos

import androidx.lifecycle.z_2
import app.picker.Preconditions
import b4.x_2
import b4.y_2
import com.unsplash.pickerandroid.photopicker.data.NetworkEndpoints
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto

class PhotoDataSource(
    private val endpoints: NetworkEndpoints,
) :
    x_2<Int, UnsplashPhoto>() {
    val networkState = z_2<NetworkState>()
    var totalPages: Int? = null
    override fun c(
        params: x_2.d_2<Int>,
        callback: y_2
    ) {
        networkState.j(NetworkState.LOADING)
        endpoints.loadPhotos(Preconditions.accessKey, params.a, params.b)
            .d(
                PhotosRangeCallback(params, this, callback)
            )
    }

    override fun e(params: x_2.c_2<Int>, callback: b4.z_2) {
        networkState.j(NetworkState.LOADING)
        endpoints.loadPhotos(Preconditions.accessKey, 1, params.a)
            .d(
                PhotosInitialCallback(this, params, callback)
            )
    }

    /**
     * Left empty: no request is made and callback receives nothing.
     */
    override fun d(params: x_2.d_2<Int>, callback: y_2) {
    }

}
