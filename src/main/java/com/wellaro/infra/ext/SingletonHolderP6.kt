/*
 * Lazily creates and caches one T from six arguments. getInstance returns the cached value
 * directly and falls back to a synchronized second check before calling newInstance.
 */
package com.wellaro.infra.ext

/**
 * Thread safe implementation of the Singleton pattern for 6 arguments.
 */
open class SingletonHolderP6<out T : Any, in P1, in P2, in P3, in P4, in P5, in P6>(private val constructor: (P1, P2, P3, P4, P5, P6) -> T) {

    @Volatile
    private var instance: T? = null

    fun getInstance(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): T {
        // If the constructor throws, instance stays null and the next call tries again with its
        // own arguments.
        return instance ?: synchronized(this) {
            instance ?: newInstance(p1, p2, p3, p4, p5, p6).also { instance = it }
        }
    }

    fun newInstance(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): T {
        return constructor(p1, p2, p3, p4, p5, p6)
    }
}
