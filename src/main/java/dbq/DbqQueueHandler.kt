package dbq

import queue.DataHandler

/**
 * Which handler uploads the items of [type] in [queue].
 */
class DbqQueueHandler(
    val type: String,
    val queue: String,
    val handler: DataHandler,
)
