/*
 * Lazily builds one T from three arguments and caches it, using double-checked locking on the
 * holder so that only the first successful getInstance call constructs it.
 */
package com.wellaro.infra.ext

/**
 * Thread safe implementation of the Singleton pattern for 3 arguments.
 */
open class SingletonHolderP3<out T : Any, in P1, in P2, in P3>(private val constructor: (P1, P2, P3) -> T) {

    @Volatile
    private var instance: T? = null

    fun getInstance(p1: P1, p2: P2, p3: P3): T {
        // Once an instance is cached, the arguments of later calls are ignored.
        return instance ?: synchronized(this) {
            instance ?: newInstance(p1, p2, p3).also { instance = it }
        }
    }

    fun newInstance(p1: P1, p2: P2, p3: P3): T {
        return constructor(p1, p2, p3)
    }
}
