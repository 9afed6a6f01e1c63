package com.wellaro.infra.di

import app.product.ProductConfig
import kotlinx.coroutines.flow.StateFlow

class ConfigurationModule {
    /** The server environment the app talks to. */
    fun provideServerFlow(): StateFlow<ProductConfig.Environment2> = ProductConfig.environmentFlow
}
