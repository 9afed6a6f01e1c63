package app.core

import app.product.ProductConfig

/**
 * Service URL and origin are the same string here. On the TEST environment both are the Fridge
 * server on this machine, at [testBaseUrl].
 */
object FridgeConfig {
    /** TEST is a Fridge server on this machine, at this address. */
    var testBaseUrl: String = "http://localhost:8080/"

    val FRIDGE_SERVICE_URL: String
        get() = if (ProductConfig.environmentFlow.value == ProductConfig.Environment2.TEST) testBaseUrl else "https://fridge.service.example/"
    val FRIDGE_SERVICE_ORIGIN: String
        get() = FRIDGE_SERVICE_URL
}
