/*
 * Handles the reply to the request made in SearchDataSource.c. On success it passes the results
 * and a next key to callback, then hands SUCCESS to networkState. On failure or in onError it
 * hands over FAILURE with the message.
 */
package app.photos

import b4.x_2
import b4.y_2
import com.unsplash.pickerandroid.photopicker.data.SearchResponse
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto
import sw.z_2
import wq.n_2

class SearchRangeCallback(
    private val params: x_2.d_2<Int>,
    private val dataSource: SearchDataSource,
    callback: y_2,
) :
    n_2<z_2<SearchResponse>> {
    private val callback = callback as x_2.a_2<Int, UnsplashPhoto>

    override fun b(d: zq.b_2) {
    }

    override fun c(response: z_2<SearchResponse>) {
        if (response.a.Q) {
            var nextKey: Int? = null
            // A null totalPages never matches, so a next key always follows. With params.a 2 and
            // totalPages 3 the key is 3; with params.a 3 it stays null.
            if (params.a != dataSource.totalPages) {
                nextKey = params.a as Int + 1
            }
            // A null body or null results list throws here, and networkState is left at LOADING.
            callback.a(response.b?.results!!, nextKey)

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
