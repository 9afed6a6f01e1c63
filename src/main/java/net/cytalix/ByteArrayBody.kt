/*
 * Body backed by an in-memory byte array; its length is the array size.
 */
package net.cytalix

import http.MediaType

class ByteArrayBody(
    override val bytes: ByteArray,
    override val contentType: MediaType?,
) : Body.BytesBody() {

    override val contentLength: Long
        get() = bytes.size.toLong()
}
