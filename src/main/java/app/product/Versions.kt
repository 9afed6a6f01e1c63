package app.product

/**
 * The app's version as it reports it.
 */
object Versions {
    const val versionName = "1.9.20.3"
}
