package co.quavinia.fleksy.core.common

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs a block on RxJava's io scheduler; a failure of the block is dropped.
 */
object RxUtils {

    @JvmStatic
    fun rxDoInBackground(block: () -> Unit): Disposable =
        Completable.fromAction { block() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
}
