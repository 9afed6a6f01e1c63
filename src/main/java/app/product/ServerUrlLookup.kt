/*
 * Builds a server-to-link map, where later duplicates win, and returns the needle's link or
 * throws.
 */
package app.product

object ServerUrlLookup {
    fun <K, V, U : ProductConfig.UrlMapping<K,V>> lookupUrl(arrayOf: Array<U>, needle: K): V {
        return lazy {
            arrayOf.associateBy({ it.server }, { it.link })
        }.value.get(needle)?: error("unmapped url")
    }

}
