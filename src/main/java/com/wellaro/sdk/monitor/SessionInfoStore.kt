/*
 * Suspending read and write contract for the no-alerts duration and the escalated user id.
 */
package com.wellaro.sdk.monitor

interface SessionInfoStore {
    suspend fun updateNoAlertsDuration(duration: Long)
    suspend fun getNoAlertsDurationMs(): Long
    suspend fun updateEscalatedUserId(id: String)
    suspend fun getPreviouslyEscalatedUserId(): String
}
