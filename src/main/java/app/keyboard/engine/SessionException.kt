/*
 * Exception type carrying only a message for session-related failures.
 */
package app.keyboard.engine

class SessionException(message: String) : Exception(message)
