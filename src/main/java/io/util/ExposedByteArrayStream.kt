/*
 * Gives direct access to the stream's backing array; only its first size() bytes are written data.
 */
package io.util

import java.io.ByteArrayOutputStream

class ExposedByteArrayStream : ByteArrayOutputStream(8193) {

    @Suppress("PublicApiImplicitType")
    fun getBuffer() = buf
}
