package com.wellaro.auth.model.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException

import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.infra.ext.logE

import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf

import java.io.InputStream
import java.io.OutputStream

internal object OAuthSerializer : Serializer<OAuthTokenPojo> {

    /**
     * DataStore returns this before any token has been written.
     */
    override val defaultValue: OAuthTokenPojo = OAuthTokenPojo.EMPTY
    override suspend fun readFrom(input: InputStream): OAuthTokenPojo = try {
        ProtoBuf.decodeFromByteArray(input.readBytes())
    } catch (e: RuntimeException) {
        // SerializationException for damaged bytes, IndexOutOfBoundsException for cut-short ones
        logE(e) { "unable to load OAuthTokenPojo" }
        throw CorruptionException("Cannot read proto for OAuth token", e)
    } catch (e: InvalidProtocolBufferException) {
        logE(e) { "unable to load OAuthTokenPojo" }
        // DataStore treats CorruptionException as a damaged file, so a configured corruption
        // handler can reset it rather than every read failing.
        throw CorruptionException("Cannot read proto for OAuth token", e)
    }

    override suspend fun writeTo(t: OAuthTokenPojo, output: OutputStream) =
        output.write(ProtoBuf.encodeToByteArray(t))

}
