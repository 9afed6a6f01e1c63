package com.wellaro.tracking

/**
 * Singleton holder for [T] instance with a creator with parameter [A]
 */
open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    /**
     * Volatile so that an instance set under the lock is seen by the first, unlocked read.
     */
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            // Checked again under the lock so the creator runs once; it is then released and never
            // called again.
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
}
