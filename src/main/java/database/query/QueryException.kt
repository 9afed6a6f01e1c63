/*
 * Declares a throwable query failure that carries a value field.
 */
package database.query

class QueryException : Throwable() {
    val value: Any? = null
}
