package com.wellaro.tracking.gnar.manager

/**
 * The fixed fields of every GNAR body: client, version, container, screen and package, and the
 * user the events belong to.
 */
interface GnarParameters {
    val clientVersion: String
    val containerId: String
    val screenWidth: Int
    val screenHeight: Int
    val packageName: String
    val packageVersion: String

    fun getClientName(): String

    fun getUserId(): String?

    fun isTestUser(): Boolean
}
