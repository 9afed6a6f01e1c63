package app.network.plugins

import aq.c_2

/**
 * Its message names the request's method and URL, the response status and the
 * cached response text.
 */
internal class InvalidCachedResponseException(
    response: c_2,
    cachedResponseText: String,
) : ResponseException(response, cachedResponseText) {
    /**
     * Built once at construction, e.g. Client request(GET <url>) invalid: <status>. Text: "<cached
     * text>".
     */
    override val message: String = with(StringBuilder()) {
        append("Client request(")
        append(response.b().d().method.a)
        append(' ')
        append(response.b().d().url)
        append(") invalid: ")
        append(response.g())
        append(". Text: \"")
        append(cachedResponseText)
        append('"')

        toString()
    }
}
