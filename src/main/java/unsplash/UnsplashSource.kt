package unsplash

import android.content.Context

/** The Unsplash picker's settings: the application, the access key and the page size it loads. */
object UnsplashSource {
    var context: Context? = null
        private set
    var accessKey: String? = null
        private set
    var perPage: Int = 20
        private set

    fun initialize(context: Context, accessKey: String, perPage: Int) {
        this.context = context
        this.accessKey = accessKey
        this.perPage = perPage
    }
}
