package app.network.plugins

import aq.d_2
import mq.e_2
import oq.m_2

/**
 * Reads a String response body with the charset from the response's Content-Type header,
 * or with the plugin's fallback charset when the header gives none.
 */
internal suspend fun e_2.plainTextInstall(
    subject: d_2,
    plugin: PlainTextPlugin,
) {
    val (typeInfo, body) = subject
    // Only String targets with an m_2 body are handled, and every other response passes through.
    if (typeInfo.a != String::class || body !is m_2) return

    val bodyBytes = body.a()
    val call = B as rp.b_2

    val contentType = call.e().a()
        .get("Content-Type")
        ?.let { dq.d_2.b_2.a(it) }
    val charset = contentType?.let { bw.v_2.k(it) }

    // The header charset wins, and plugin.a is used only when no charset is found.
    val responseCharset = charset ?: plugin.a

    val text = androidx.compose.ui.platform.x_2.O(bodyBytes, responseCharset)

    e(d_2(typeInfo, text))
}
