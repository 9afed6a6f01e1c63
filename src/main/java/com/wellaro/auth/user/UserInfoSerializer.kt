/*
 * Turns UserInfo into the bytes DataStore keeps on disk and back, using kotlinx ProtoBuf over the
 * whole stream, and gives UserInfo.default when the store is empty.
 */
package com.wellaro.auth.user

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.wellaro.infra.ext.logE
import kotlinx.serialization.protobuf.ProtoBuf
import java.io.InputStream
import java.io.OutputStream

object UserInfoSerializer : Serializer<UserInfo> {

    override val defaultValue: UserInfo = UserInfo.default

    override suspend fun readFrom(input: InputStream): UserInfo {
        try {
            return ProtoBuf.decodeFromByteArray(UserInfo.serializer(), input.readBytes())
        } catch (exception: RuntimeException) {
            // SerializationException for damaged bytes, IndexOutOfBoundsException for cut-short ones
            logE(exception) { "read error, throwing CorruptionException" }
            // Rethrowing as CorruptionException passes the failure to DataStore's corruption
            // handling instead of surfacing a raw decode error.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    /**
     * Encodes the whole value into one byte array and writes it in a single call.
     */
    override suspend fun writeTo(value: UserInfo, output: OutputStream) =
        output.write(ProtoBuf.encodeToByteArray(UserInfo.serializer(), value))
}
