package com.wellaro.tracking.sumologic.body

/**
 * The app flow a feedback entry comes from; appFlow is the value sent.
 */
interface AppFlow {
    val appFlow: String
}
