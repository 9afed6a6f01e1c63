package com.wellaro.auth.model.pojo.token

import com.squareup.moshi.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import java.util.concurrent.TimeUnit

/**
 * OAuth tokens as the token endpoint returns them; the store adds the times it was received and
 * expires at.
 */
@Serializable
data class OAuthTokenPojo(
    @ProtoNumber(1) @SerialName("access_token") @field:Json(name = "access_token")
    val accessToken: String = "",
    @ProtoNumber(2) @SerialName("refresh_token") @field:Json(name = "refresh_token")
    val refreshToken: String = "",
    @ProtoNumber(3) @SerialName("expires_in") @field:Json(name = "expires_in")
    val expiresInSec: Long = 0,
    @ProtoNumber(4) @SerialName("device_id") @field:Json(name = "device_id")
    override val tdi: String = "",
    @ProtoNumber(5)
    val receivedAtMillis: Long = 0,
    @ProtoNumber(6)
    val expiresAtMillis: Long = 0,
) : TokenPojo {

    override val isValid: Boolean get() = accessToken.isNotEmpty()

    val storeTimeMs: Long get() = receivedAtMillis

    val elapsedTimeSinceStoreSec: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - receivedAtMillis)

    override fun isExpired(currentTime: Long): Boolean = expiresAtMillis < currentTime

    override fun toString(): String =
        "access [..${accessToken.takeLast(PREVIEW_COUNT)}], refresh [..${refreshToken.takeLast(PREVIEW_COUNT)}], " +
            "received [$receivedAtMillis], expires [$expiresAtMillis]"

    companion object {
        private const val PREVIEW_COUNT = 5

        val EMPTY = OAuthTokenPojo()
    }
}
