/*
 * Exposes ProductConfig.environmentFlow unchanged as a read-only server StateFlow.
 */
package com.wellaro.infra.manager

import kotlinx.coroutines.flow.StateFlow
import app.product.ProductConfig

class ConfigurationManager {

    val server: StateFlow<ProductConfig.Environment2> = ProductConfig.environmentFlow
}
