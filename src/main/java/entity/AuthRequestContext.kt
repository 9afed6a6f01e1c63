/*
 * Holds request authentication and client details as strings, each defaulting to empty.
 */
package entity

data class AuthRequestContext(
    val grauth: String = "",
    val csrf: String = "",
    val tdi: String = "",
    val containerId: String = "",
    val userAgent: String = "",
    val clientType: String = "",
    val clientVersion: String = ""
)
