package predict

import com.wellaro.mobile.libmspell.GPoint
import com.wellaro.mobile.libmspell.GPointList
import com.wellaro.mobile.libmspell.KeyboardCore
import com.wellaro.mobile.libmspell.ReplacementList
import spell.TimedToken

/**
 * Runs swipe predictions on a spell core: at most [maxResults] words for a path. Callers
 * serialize their calls on the holder.
 */
class KeyboardCoreHolder(private val maxResults: Int, private val core: KeyboardCore) {

    fun predict(points: List<TimedToken>, leftContext: String, contextLength: Int, finished: Boolean): ReplacementList {
        val path = GPointList()
        points.forEach { path.add(GPoint().apply { x = it.token.x.toDouble(); y = it.token.y.toDouble() }) }
        return core.predictSwipe(path, leftContext.takeLast(contextLength), maxResults)
    }
}
