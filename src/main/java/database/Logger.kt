/*
 * A single-method sink that takes an integer log level and a message.
 */
package database

interface Logger {

    fun log(logLevel: Int, message: String)
}
