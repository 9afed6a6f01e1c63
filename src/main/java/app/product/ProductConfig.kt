package app.product

import flows.TableDefaults

import java.util.concurrent.atomic.AtomicReference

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
    val environment = TableDefaults.stateFlowOf(Environment2.PROD)


    interface UrlMapping<out K, out V> {
        val server: K
        val link: V
    }
}
