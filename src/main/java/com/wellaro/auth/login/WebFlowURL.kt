/*
 * Maps each server environment to its web base address through the WellaroUrl enum, and also holds
 * a fixed privacy-policy address.
 */
package com.wellaro.auth.login

import app.product.ProductConfig
import app.product.ServerUrlLookup

internal object WebFlowURL {

    const val PRIVACY_URL = "https://www.writing-app.example/privacy-policy"

    enum class WellaroUrl(
        override val link: String,
        override val server: ProductConfig.Environment2,
    ) : ProductConfig.UrlMapping<ProductConfig.Environment2, String> {
        PROD(link = "https://www.writing-app.example", server = ProductConfig.Environment2.PROD),
        TEST(link = "https://www.test-env.example", server = ProductConfig.Environment2.TEST),
        QA(link = "https://www.qa-env.example", server = ProductConfig.Environment2.QA), ;

        companion object {
            /**
             * Hands all enum entries and the requested environment to ServerUrlLookup.lookupUrl
             * and returns its string result.
             */
            internal fun getBaseUrl(server: ProductConfig.Environment2): String =
                ServerUrlLookup.lookupUrl(values(), server)
        }
    }
}
