package text.dbq

/**
 * Text of the queue's log lines.
 */
object DbqLogStrings {
    const val TRIM_QUEUE_HEADER = "TRIM_QUEUE_HEADER"
}
