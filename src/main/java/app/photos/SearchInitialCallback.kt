/*
 * Handles the reply to the request made in SearchDataSource.e. When response.a.Q holds, it sets
 * totalPages, passes 2 and the search results to callback, and hands SUCCESS to networkState.
 * Otherwise, and in onError, it hands over FAILURE with response.a.D or the exception message.
 */
package app.photos

import b4.x_2
import b4.z_2
import com.unsplash.pickerandroid.photopicker.data.SearchResponse
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto
import wq.n_2

class SearchInitialCallback(
    private val dataSource: SearchDataSource,
    private val params: x_2.c_2<Int>,
    callback: z_2,
) :
    n_2<sw.z_2<SearchResponse>> {
    /**
     * Unchecked cast: a callback that isn't an x_2.b_2 throws ClassCastException as soon as this
     * object is built.
     */
    private val callback = callback as x_2.b_2<Int, UnsplashPhoto>

    override fun b(d: zq.b_2) {
    }

    override fun c(response: sw.z_2<SearchResponse>) {
        if (response.a.Q) {
            // The x-total header is divided by params.a, rounding up: 45 and 20 give 3. A
            // missing header leaves this null.
            dataSource.totalPages = response.a.G.c("x-total")?.toInt()?.let { (it + params.a - 1) / params.a }
            // Throws if either the body or its results list is null, after totalPages has been set
            // but before SUCCESS is handed over.
            callback.a(2, response.b?.results!!)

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
