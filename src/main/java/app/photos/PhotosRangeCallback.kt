/*
 * Handles the reply to the request made in PhotoDataSource.c. On success it passes the photo list
 * and a next key to callback, then hands SUCCESS to networkState. On failure or in onError it
 * hands over FAILURE with response.a.D or the exception message.
 */
package app.photos

import b4.x_2
import b4.y_2
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto
import sw.z_2
import wq.n_2

class PhotosRangeCallback(
    private val params: x_2.d_2<Int>,
    private val dataSource: PhotoDataSource,
    callback: y_2,
) : n_2<z_2<List<UnsplashPhoto>>> {
    private val callback = callback as x_2.a_2<Int, UnsplashPhoto>
    override fun b(d: zq.b_2) {
    }

    override fun c(response: z_2<List<UnsplashPhoto>>) {
        if (response.a.Q) {
            var nextKey: Int? = null
            // A null totalPages never equals params.a, so a next key is always given. With
            // params.a 9 and totalPages 10 the key becomes 10; with params.a 10 it stays null.
            if (params.a != dataSource.totalPages) {
                nextKey = params.a as Int + 1
            }
            callback.a(response.b!!, nextKey)

            dataSource.networkState.j(NetworkState.SUCCESS)
        } else {
            dataSource.networkState.j(NetworkState.ofMessage(response.a.D))
        }
    }

    override fun onError(e: Throwable) {
        dataSource.networkState.j(NetworkState.ofMessage(e.message))
    }

    override fun a() {
    }

}
