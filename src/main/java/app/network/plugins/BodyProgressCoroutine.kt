/*
 * If no UploadProgressKey listener is found, it returns at once; otherwise it passes e an sp.b_2
 * built from body, context.e and that listener.
 */
package app.network.plugins

import app.network.plugins.ProgressAttributeKeys.UploadProgressKey
import mq.e_2

private suspend fun e_2.bodyProgress(body: eq.b_2) {
    val context = B as zp.d_2
    val tracker = context.f.b(UploadProgressKey) ?: return
    e(sp.b_2(body, context.e, tracker))
}
