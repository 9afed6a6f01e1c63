package com.wellaro.auth.user

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.datastore.preferences.protobuf.A_2
import com.wellaro.infra.ext.logE
import hc.a_2
import r9.x_2
import java.io.InputStream
import java.io.OutputStream

object UserInfoSerializer : Serializer<UserInfo> {

    /**
     * Used when no stored file exists yet, so a first read returns UserInfo.default.
     */
    override val defaultValue: UserInfo = UserInfo.default

    override suspend fun readFrom(input: InputStream): UserInfo {
        try {
            return a_2.b.a(UserInfo.serializer(), x_2.c(input))
        } catch (exception: A_2) {
            logE(exception) { "read error, throwing CorruptionException" }
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(value: UserInfo, output: OutputStream) =
        output.write(a_2.b.b(UserInfo.serializer(), value))
}
