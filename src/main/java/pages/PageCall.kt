package pages

import app.keyboard.listeners.ThemedContent
import io.reactivex.Single

/** One page request of a media search panel and how its response becomes the shown results. */
class PageCall<T : Any>(val request: Single<T>, val toResults: (T) -> List<ThemedContent>) {
    fun results(): Single<List<ThemedContent>> = request.map { toResults(it) }
}
