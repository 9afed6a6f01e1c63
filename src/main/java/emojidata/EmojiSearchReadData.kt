package emojidata

import android.content.Context
import app.emoji.picker.EmojiData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the emoji search keywords (the asset [KEYWORDS_ASSET], one emoji a line: the emoji, a
 * tab, its keywords separated by '|') into a map from keyword to the ids of the emoji it names.
 */
class EmojiSearchReadData(private val context: Context) {

    suspend fun readData(): Map<String, List<Int>> = withContext(Dispatchers.IO) {
        val ids = HashMap<String, Int>()
        EmojiData.emojis.forEachIndexed { id, emoji -> ids.putIfAbsent(emoji, id) }
        val keywords = LinkedHashMap<String, MutableList<Int>>()
        context.assets.open(KEYWORDS_ASSET).bufferedReader().useLines { lines ->
            for (line in lines) {
                val emoji = line.substringBefore('\t')
                val id = ids[emoji] ?: continue
                for (keyword in line.substringAfter('\t').split('|')) {
                    if (keyword.isNotEmpty()) keywords.getOrPut(keyword) { ArrayList() }.add(id)
                }
            }
        }
        keywords
    }

    companion object {
        const val KEYWORDS_ASSET = "lornelio/emoji_keywords.tsv"
    }
}
