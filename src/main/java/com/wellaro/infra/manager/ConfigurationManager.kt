package com.wellaro.infra.manager

import cv.d1_2
import app.product.ProductConfig

class ConfigurationManager {

    /**
     * Same flow object as ProductConfig.environmentFlow, read once at construction.
     */
    val server: d1_2<ProductConfig.EnvironmentRoutes> = ProductConfig.environmentFlow
}
