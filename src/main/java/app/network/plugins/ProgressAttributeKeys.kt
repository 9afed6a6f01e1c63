/*
 * Two typed attribute keys holding suspend listeners that take two Long values; bodyProgress and
 * contentProgress read them.
 */
package app.network.plugins

import iq.a_2

object ProgressAttributeKeys {
    val UploadProgressKey = a_2<suspend (Long, Long) -> Unit>("UploadProgressListenerAttributeKey")
    val DownloadProgressKey = a_2<suspend (Long, Long) -> Unit>("DownloadProgressListenerAttributeKey")
}
