/*
 * Holds one lazily created T built from five arguments, which getInstance stores at most once
 * while holding a lock on the holder.
 */
package com.wellaro.infra.ext

/**
 * Thread safe implementation of the Singleton pattern for 5 arguments.
 */
open class SingletonHolderP5<out T : Any, in P1, in P2, in P3, in P4, in P5>(private val constructor: (P1, P2, P3, P4, P5) -> T) {

    /**
     * The field is volatile so that a thread skipping the lock still sees a fully published
     * instance.
     */
    @Volatile
    private var instance: T? = null

    fun getInstance(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): T {
        return instance ?: synchronized(this) {
            instance ?: newInstance(p1, p2, p3, p4, p5).also { instance = it }
        }
    }

    fun newInstance(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): T {
        return constructor(p1, p2, p3, p4, p5)
    }
}
