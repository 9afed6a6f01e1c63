package com.wellaro.tracking

/**
 * Data class storing the variables that identify the user
 * and its test membership for a Gnar event.
 */
data class GnarUserInfo(val userId: String, val isTestUser: Boolean)
