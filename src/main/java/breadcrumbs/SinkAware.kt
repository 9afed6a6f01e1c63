package breadcrumbs

/** A breadcrumb source that is handed the recorder its breadcrumbs go to. */
interface SinkAware {
    fun setRecorder(recorder: Recorder)
}
