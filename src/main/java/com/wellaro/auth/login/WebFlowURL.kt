package com.wellaro.auth.login

import app.product.ProductConfig
import app.product.ServerUrlLookup

internal object WebFlowURL {

    const val PRIVACY_URL = "https://www.writing-app.example/privacy-policy"

    enum class WellaroUrl(
        override val link: String,
        override val server: ProductConfig.ServerEnvironment,
    ) : ProductConfig.UrlMapping<ProductConfig.ServerEnvironment, String> {
        PROD(link = "https://www.writing-app.example", server = ProductConfig.ServerEnvironment.PROD),
        TEST(link = "https://www.test-env.example", server = ProductConfig.ServerEnvironment.TEST),
        QA(link = "https://www.qa-env.example", server = ProductConfig.ServerEnvironment.QA), ;

        companion object {
            internal fun getBaseUrl(server: ProductConfig.ServerEnvironment): String =
                ServerUrlLookup.lookupUrl(values(), server)
        }
    }
}
