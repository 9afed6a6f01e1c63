/*
 * Scores each loaded keyword against a query and returns emoji ids of the best matches; search
 * returns an empty set until init has loaded the keyword map. Substring hits get fixed or
 * length-ratio scores, while other keywords longer than three characters get Levenshtein scores
 * and are kept only above 0.5.
 */
package lornelio

import emojidata.EmojiSearchReadData

class FullKeywordsLorneLioStrategy(private val lorneLioReadData: EmojiSearchReadData) :
    LorneLioStrategy {
    private lateinit var searchWords: Set<String>
    private lateinit var keywordsEmojiMap: Map<String, List<Int>>

    override fun search(searchQuery: String): Set<Int> {
        if(searchQuery.isEmpty() || !::searchWords.isInitialized) return emptySet()

        val query = searchQuery.trim().lowercase()
        if (query.isEmpty()) return emptySet()
        val matchingWords = searchWords
        // word -> match percentage
        val matchedSearchWords = mutableMapOf<String, Float>()
        // Splitting on non-word characters and sorting lets a reordered query such as "face cat"
        // match the keyword "cat face" through cleanedQuery.
        val queryWords = query.split(SearchPatterns.nonWordRegex)
        val cleanedQuery = queryWords.sorted().joinToString(" ").trim()

        // For a one-word query, keywords shorter than the query are dropped before both the
        // substring and edit-distance checks.
        val modifiedMatchingWords = if (queryWords.size == 1){
            matchingWords.filter { keyword ->
                keyword.length >= query.length
            }
        }else{
            matchingWords.toList()
        }

        for(word in modifiedMatchingWords){
            if(word.contains(query) || (cleanedQuery.isNotEmpty() && word.contains(cleanedQuery))){
                // For query "cat", keyword "cat face" scores 0.7 and "catfish" scores 3/7, about
                // 0.43.
                val matchPercentage = when{
                    word == query -> 1F
                    word.split(SearchPatterns.nonWordRegex).let {
                        it.size > 1 && query in it
                    } -> .7F
                    else -> query.length/word.length.toFloat()
                }

                matchedSearchWords[word] = matchPercentage
            }else{
                val matchPercentage = when (word.length) {
                    in 0..3 -> 0F
                    else -> {
                        // For keyword "smile" and query "smlie" the distance is 2, giving (5-2)/5
                        // = 0.6, which passes the 0.5 cut.
                        val editDistance = editDistance(word, query)
                        (word.length - editDistance).toFloat() / word.length
                    }
                }

                if (matchPercentage > .5F) matchedSearchWords[word] = matchPercentage
            }
        }

        // Both sorts are stable, so among equal scores shorter keywords stay first; ids are capped
        // at 25 before duplicates are removed, so fewer may return.
        return matchedSearchWords.entries
            .sortedWith(KeyLengthComparator())
            .sortedWith(FloatValueComparator())
            .map {
                it.key
            }
            .map {
                buildList {
                    keywordsEmojiMap[it]?.let {  addAll(it) }
                }
            }
            .flatten()
            .take(25)
            .toSet()
    }

    // Levenshtein distance between word and query
    private fun editDistance(word: String, query: String): Int {
        val dp = Array(word.length + 1) { IntArray(query.length + 1) }

        for (i in 0..word.length) dp[i][0] = i

        for (j in 1..query.length) dp[0][j] = j

        for (i in 1..word.length) for (j in 1..query.length) {
            val cost = if (query[j - 1] == word[i - 1]) 0 else 1

            dp[i][j] = minOf(
                dp[i - 1][j] + 1, // deletion
                dp[i][j - 1] + 1, // insertion
                dp[i - 1][j - 1] + cost
            )
        }

        return dp[word.length][query.length]
    }

    override suspend fun init() {
        keywordsEmojiMap = lorneLioReadData.readData()
        searchWords = keywordsEmojiMap.keys
    }
}
