/*
 * Holds string key-value metadata, created only through empty().
 */
package com.wellaro.sdk.cheetah.models

class CheetahMetadata private constructor(val map: Map<String, String>) {
    /**
     * Returns a new map copied from map.
     */
    fun toMap(): Map<String, String> = map.toMap()

    companion object {
        fun empty() = CheetahMetadata(mapOf())
    }
}
