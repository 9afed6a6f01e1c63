package app.core

/**
 * Service URL and origin are the same string here.
 */
object FridgeConfig {
    val FRIDGE_SERVICE_URL: String
        get() = "https://fridge.service.example/"
    val FRIDGE_SERVICE_ORIGIN: String
        get() = "https://fridge.service.example/"
}
