package breadcrumbs

/** Keeps one breadcrumb line for the crash reports. */
interface Recorder {
    fun record(breadcrumb: String)
}
