package keys

import com.syntellia.fleksy.api.FLKey

/** Edges of an engine key, whose x and y are its centre. */
object KeyBounds {

    @JvmStatic
    fun left(key: FLKey): Float = key.x - key.width / 2f

    @JvmStatic
    fun top(key: FLKey): Float = key.y - key.height / 2f

    @JvmStatic
    fun right(key: FLKey): Float = key.x + key.width / 2f

    @JvmStatic
    fun bottom(key: FLKey): Float = key.y + key.height / 2f
}
