package analytics

import android.os.Bundle

/** Takes analytics events to keep as crash-report breadcrumbs. */
interface BreadcrumbSink {
    fun logEvent(event: Bundle, eventName: String)
}
