package app.product

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object ProductConfig {
    enum class Product {
        UNKNOWN, PLAY_STORE, SAMSUNG_SDK, ANDROID_WIDGET,
    }
    enum class Environment2 {
        PROD, QA, TEST,
    }

    private val product:AtomicReference<Product> = AtomicReference(Product.UNKNOWN)

    /**
     * Throws IllegalStateException while the product is still UNKNOWN.
     */
    val productVal: Product get() =
        product.get().also{ check(it != Product.UNKNOWN){ "product must not be UNKNOWN" } }

    /**
     * Starts as PROD.
     */
    val environment = MutableStateFlow(Environment2.PROD)

    /**
     * The server environment the app talks to, as a read-only flow of [environment].
     */
    val environmentFlow: StateFlow<Environment2> get() = environment

    enum class DistributionChannel {
        PLAY_STORE, SDK,
    }

    fun getProduct(): Product = product.get()

    /**
     * The Play Store app and its widget come from the Play Store; the other products do not.
     */
    fun distributionChannel(): DistributionChannel = when (product.get()) {
        Product.PLAY_STORE, Product.ANDROID_WIDGET -> DistributionChannel.PLAY_STORE
        else -> DistributionChannel.SDK
    }


    interface UrlMapping<out K, out V> {
        val server: K
        val link: V
    }
}
