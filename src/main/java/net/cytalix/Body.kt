/*
 * Sealed base for message bodies, with one abstract subtype per kind of content; by default a body
 * reports the default charset and no length or media type.
 */
package net.cytalix

import http.Charset
import http.MediaType
import stream.Buffer

sealed class Body {

    open val charset: Charset
        get() = Charset.Default

    open val contentLength: Long?
        get() = null

    open val contentType: MediaType?
        get() = null

    abstract class EmptyBody : Body()

    abstract class SourceBody : Body() {
        abstract val source: Buffer
    }

    abstract class ObjectBody : Body() {
        abstract val value: Any
    }

    abstract class BytesBody : Body() {
        abstract val bytes: ByteArray
    }
}
