/*
 * Holds a grauth and csrf token pair with a tdi and store and expiry times, and serializes them
 * with fixed protobuf field numbers. A token is valid only when both grauth and csrf are nonempty.
 * Expiry compares expireTimeMs against a time the caller passes in. toString prints previews of
 * hash codes and dates instead of token text.
 */
package com.wellaro.auth.model.pojo.token

import com.wellaro.tracking.appcategory.defaults.TrackingDefaults
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import strings.preview
import java.util.Date

@Serializable
data class GrauthTokenPojo(
    @ProtoNumber(1)
    val grauth: String,
    @ProtoNumber(2)
    val csrf: String,
    @ProtoNumber(3)
    override val tdi: String = TrackingDefaults.DEFAULT_TDI,
    @ProtoNumber(4)
    internal val storeTimeMs: Long = 0,
    @ProtoNumber(5)
    internal val expireTimeMs: Long = 0,
) : TokenPojo {
    override val isValid: Boolean
        get() = grauth.isNotEmpty() && csrf.isNotEmpty()

    /**
     * The default expireTimeMs of 0 counts as expired for any positive current time.
     */
    override fun isExpired(currentTime: Long): Boolean = expireTimeMs < currentTime

    override fun toString(): String {
        // Only the hash code reaches the preview, not the token text.
        val grauthPreview = grauth.hashCode().toString().preview()
        val csrfPreview = csrf.hashCode().toString().preview()
        val tdiPreview = tdi.hashCode().toString().preview()
        val storeTime = Date(storeTimeMs)
        val expireTime = Date(expireTimeMs)
        return "grauth [..$grauthPreview], csrf [..$csrfPreview], tdi [..$tdiPreview], " +
                "storeTime [$storeTime] expires [$expireTime]"
    }

    companion object {
        private const val PREVIEW_COUNT = 5

        /**
         * EMPTY is never valid, since both of its tokens are empty.
         */
        val EMPTY: GrauthTokenPojo =
            GrauthTokenPojo(
                grauth = "",
                csrf = "",
                tdi = "",
            )
    }
}
