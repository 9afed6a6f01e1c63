package handlers

import com.wellaro.infra.ext.logE
import io.reactivex.functions.Consumer

/**
 * The error callback of a subscription its owner makes; [kind] tells the streams apart (4: the
 * custom dictionary's swipe-move stream). The error is logged against the owner.
 */
class IndexedCallback(private val kind: Int, private val owner: Any) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        owner.logE("Stream $kind failed", error)
    }
}
