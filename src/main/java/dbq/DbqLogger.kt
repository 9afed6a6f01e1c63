package dbq

/**
 * Where the queue reports what it does and what fails.
 */
interface DbqLogger {
    fun debugLog(message: () -> String)

    fun errorLog(t: Throwable, message: () -> String)
}
