package com.wellaro.infra.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The dispatchers the app runs on, behind an interface so tests can put their own in. */
interface DispatcherProvider {
    fun main(): CoroutineDispatcher
    fun io(): CoroutineDispatcher
    fun default(): CoroutineDispatcher

    /** A view of io() that runs at most [parallelism] tasks at once; limited(1) serialises. */
    fun limited(parallelism: Int): CoroutineDispatcher

    /** Drops whatever the provider holds, when the keyboard service goes away. */
    fun reset()
}

class DefaultDispatcherProvider : DispatcherProvider {
    override fun main(): CoroutineDispatcher = Dispatchers.Main
    override fun io(): CoroutineDispatcher = Dispatchers.IO
    override fun default(): CoroutineDispatcher = Dispatchers.Default
    override fun limited(parallelism: Int): CoroutineDispatcher = Dispatchers.IO.limitedParallelism(parallelism)
    override fun reset() = Unit
}

/** A scope for fire-and-forget work that nobody waits for or observes; one failing job does not stop the others. */
class NonObservingScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.IO
}
