package com.wellaro.sdk

data class GlobalStateConfig(
    val mode: GlobalStateMode,
    val retryPolicy: RetryPolicy
)
