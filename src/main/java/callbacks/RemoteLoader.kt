package callbacks

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider

/**
 * Fetches a manifest from S3 off the main thread and hands it to the callback on the main
 * thread; null when the fetch fails.
 */
abstract class RemoteLoader<T : Any>(val s3ClientProvider: Provider<S3ClientHolder>) {

    abstract val manifestClass: Class<T>

    abstract fun fetchManifest(): T

    fun load(callback: (T?) -> Unit) {
        Single.fromCallable { fetchManifest() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it) }, { callback(null) })
    }
}
