/*
 * Caches a single T built from four arguments. getInstance reads the volatile field without
 * locking and synchronizes on the holder only while the field is still null.
 */
package com.wellaro.infra.ext

/**
 * Thread safe implementation of the Singleton pattern for 4 arguments.
 */
open class SingletonHolderP4<out T : Any, in P1, in P2, in P3, in P4>(private val constructor: (P1, P2, P3, P4) -> T) {

    @Volatile
    private var instance: T? = null

    fun getInstance(p1: P1, p2: P2, p3: P3, p4: P4): T {
        return instance ?: synchronized(this) {
            instance ?: newInstance(p1, p2, p3, p4).also { instance = it }
        }
    }

    /**
     * Each call bypasses the cache, building a new T and leaving instance untouched.
     */
    fun newInstance(p1: P1, p2: P2, p3: P3, p4: P4): T {
        return constructor(p1, p2, p3, p4)
    }
}
