/*
 * Persists the Grauth token through AndroidX DataStore by encoding it with kotlinx ProtoBuf.
 * DataStore calls readFrom to load the whole stored byte array and writeTo to replace it, and uses
 * GrauthTokenPojo.EMPTY when nothing is stored yet. Decode failures are logged and rethrown as
 * CorruptionException, the type DataStore hands to its corruption handler.
 */
package com.wellaro.auth.model.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException

import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import com.wellaro.infra.ext.logE

import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf

import java.io.InputStream
import java.io.OutputStream

internal object GrauthSerializer : Serializer<GrauthTokenPojo> {

    override val defaultValue: GrauthTokenPojo = GrauthTokenPojo.EMPTY
    override suspend fun readFrom(input: InputStream): GrauthTokenPojo = try {
        ProtoBuf.decodeFromByteArray(input.readBytes())
    } catch (e: RuntimeException) {
        // SerializationException for damaged bytes, IndexOutOfBoundsException for cut-short ones
        logE(e) { "unable to load GrauthTokenPojo" }
        throw CorruptionException("Cannot read proto for Grauth token", e)
    } catch (e: InvalidProtocolBufferException) {
        logE(e) { "unable to load GrauthTokenPojo" }
        throw CorruptionException("Cannot read proto for Grauth token", e)
    }

    /**
     * The whole token is encoded in memory and written in one call; an encoding exception
     * propagates to DataStore and fails that write.
     */
    override suspend fun writeTo(t: GrauthTokenPojo, output: OutputStream) =
        output.write(ProtoBuf.encodeToByteArray(t))

}
