/*
 * Takes messages as lambdas, so an implementation can build the text only when it logs.
 */
package experiments2

interface ExperimentLogger {
    fun debugLog(message: () -> String)
    fun errorLog(throwable: Throwable, message: () -> String)
}
