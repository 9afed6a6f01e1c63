/*
 * Produces URL-safe Base64 strings with no padding or line breaks, either from 32 random bytes
 * drawn from SecureRandom or from a SHA-256 digest of UTF-8 text.
 */
package com.wellaro.auth.manager.oauth

import android.util.Base64
import com.wellaro.infra.ext.logE
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class OAuthStringUtils {
    fun generateRandomString(): String = ByteArray(NUM_HASHED_BYTES)
        .apply(SecureRandom()::nextBytes)
        .let { Base64.encodeToString(it, Base64.URL_SAFE.or(Base64.NO_WRAP).or(Base64.NO_PADDING)) }

    fun hash(value: String): String? {
        return try {
            val md = MessageDigest.getInstance(HASH_TYPE)
            md.update(value.toByteArray(StandardCharsets.UTF_8))
            // SHA-256 yields 32 bytes, so this range keeps the whole digest; 32 bytes encode to 43
            // unpadded characters (256 bits / 6 rounds up to 43), so the substring also keeps
            // everything.
            val hashed = md.digest().copyOfRange(fromIndex = 0, toIndex = NUM_HASHED_BYTES)
            Base64.encodeToString(hashed, Base64.URL_SAFE.or(Base64.NO_WRAP).or(Base64.NO_PADDING))
                .substring(startIndex = 0, endIndex = NUM_BASE64_CHAR)
        } catch (e: NoSuchAlgorithmException) {
            logE(e) { "failed hash" }
            // A null result tells callers that hashing failed, and they must handle it.
            null
        }
    }

    companion object {
        private const val HASH_TYPE = "SHA-256"
        private const val NUM_HASHED_BYTES = 32
        private const val NUM_BASE64_CHAR = 43
    }
}
