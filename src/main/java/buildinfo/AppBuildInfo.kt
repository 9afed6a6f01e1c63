package buildinfo

/**
 * Build facts of the app as sent to its back ends.
 */
object AppBuildInfo {
    const val versionName: String = "2.23045"
}
