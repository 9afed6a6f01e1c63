package com.wellaro.sdk.di

import com.wellaro.sdk.RetryPolicy

class RetryPolicyModule {
    fun provideRetryPolicy(): RetryPolicy = RetryPolicy.Limited(amount = RECONNECT_ATTEMPTS, delayMs = RECONNECT_DELAY_MS)

    companion object {
        const val RECONNECT_ATTEMPTS = 3
        const val RECONNECT_DELAY_MS = 2_000L
    }
}
