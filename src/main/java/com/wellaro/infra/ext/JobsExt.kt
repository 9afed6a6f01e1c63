package com.wellaro.infra.ext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentLinkedQueue

/** A thread-safe bag of running jobs that are cancelled together. */
fun createJobsBag(): ConcurrentLinkedQueue<Job> = ConcurrentLinkedQueue()

/** Puts the job into the bag; a finished job leaves the bag by itself. */
fun Job.addTo(bag: MutableCollection<Job>): Job {
    bag.add(this)
    invokeOnCompletion { bag.remove(this) }
    return this
}

/** Cancels every job in the bag and empties it. */
fun MutableCollection<Job>.cancel() {
    val jobs = toList()
    clear()
    jobs.forEach { it.cancel() }
}

/** Cancels the job if there is one. */
fun cancel(job: Job?) {
    job?.cancel()
}

/** Launches the block on the dispatcher, holding the mutex while it runs. */
fun CoroutineScope.launchWithMutex(mutex: Mutex, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
    launch(dispatcher) { mutex.withLock { block() } }
