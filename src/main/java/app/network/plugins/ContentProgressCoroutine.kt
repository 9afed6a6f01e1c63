/*
 * Without a DownloadProgressKey listener it returns early; otherwise it passes e a yp.a_2 whose
 * channel bq.b_2.e builds from the content, call context, bw.v_2.p length and listener.
 */
package app.network.plugins

import app.network.plugins.ProgressAttributeKeys.DownloadProgressKey
import aq.c_2
import mq.e_2

private suspend fun e_2.contentProgress(part: c_2) {
    val tracker = part.b().d().attributes.b(DownloadProgressKey) ?: return

    val content = part.d()
    val callContext = part.c()
    val length = bw.v_2.p(part)
    val channel = bq.b_2.e(content, callContext, length, tracker)

    e(yp.a_2(part.b(), channel, part))
}
