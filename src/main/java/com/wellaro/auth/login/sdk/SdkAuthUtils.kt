package com.wellaro.auth.login.sdk

import android.net.Uri
import android.os.Build
import android.util.Base64
import com.wellaro.auth.login.flow.sdk.SdkAutologinFlows
import com.wellaro.infra.ext.logD
import io.jsonwebtoken.Claims
import io.jsonwebtoken.JwtParser
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.impl.DefaultJwtBuilder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import app.product.ProductConfig

object SdkAuthUtils {
    // the query parameter keys for the URL
    private const val CLIENT_ID = "client_id"
    private const val CODE_CHALLENGE = "code_challenge"
    private const val CONTAINER_ID = "cid"
    private const val QUERY_PARAM_STATE = "state_key"
    private const val QUERY_PARAM_SID = "sid"
    private const val QUERY_PARAM_FLOW_KEY = "androidSdkFlow"
    private const val QUERY_PARAM_FORWARD_KEY = "forward"

    // Secret appended to the user id when deriving the signing key
    private const val secret = ""

    // Key ID
    private const val keyId = "1"

    // The hashing algorithm
    private const val HASH_TYPE = "SHA-256"

    // The number of bytes to hash (256 / 8 bits per byte)
    private const val NUM_HASHED_BYTES = 32

    // The number of Base64 characters kept. Base64 uses 4 characters for
    // every 3 bytes of raw data, so 32 bytes encode to 43 characters
    // when no padding is added.
    private const val NUM_BASE64_CHAR = 43

    private fun encodeJWTToken(
        userId: String,
        containerId: String,
    ): String {
        logD(this, "Encoding JWT token with userId: $userId")
        // the JWT Claims Set, with the fields
        // {userId, containerId, iat, nbf, exp}
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val now: ZonedDateTime = ZonedDateTime.now(ZoneOffset.UTC)
            // iat is also used as nbf
            val iat: Date = Date.from(now.toInstant())
            val exp: Date = Date.from(now.plusHours(2L).toInstant())

            return DefaultJwtBuilder()
                .setHeaderParam("ver", "V1")
                .setHeaderParam("kid", keyId)
                // send cid
                .setId(containerId)
                // set sub to the logged userId
                .setSubject(userId)
                // add timestamps
                .setIssuedAt(iat)
                .setNotBefore(iat)
                .setExpiration(exp)
                // signing with HMAC using SHA-256
                .signWith(
                    generateSecretKey(userId),
                    SignatureAlgorithm.HS256,
                ).compact()
        } else {
            val dateFormat = DateFormat.getDateInstance()
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")

            // nbf will also be the iat time
            val nbf: Date = Date(dateFormat.calendar.timeInMillis)
            // add 2 hours in milliseconds to nbf and convert to a Date object to get
            // the exp time
            val exp: Date =
                Date(
                    dateFormat.calendar.timeInMillis + TimeUnit.HOURS.toMillis(2L),
                )

            return DefaultJwtBuilder()
                .setHeaderParam("ver", "V1")
                .setHeaderParam("kid", keyId)
                // send cid
                .setId(containerId)
                // set sub to the logged userId
                .setSubject(userId)
                // add timestamps
                .setIssuedAt(nbf)
                .setNotBefore(nbf)
                .setExpiration(exp)
                // signing with HMAC using SHA-256
                .signWith(
                    generateSecretKey(userId),
                    SignatureAlgorithm.HS256,
                ).compact()
        }
    }

    private fun generateSecretKey(userId: String): SecretKey {
        val subId: Int? = userId.toIntOrNull()
        val hashMessage: String =
            if ((subId != null) && (subId > 0)) {
                // only a positive numeric user id is combined with the secret
                userId + secret
            } else {
                ""
            }

        val secretKeyBytes: ByteArray? = sha256(hashMessage)

        return SecretKeySpec(secretKeyBytes, SignatureAlgorithm.HS256.jcaName)
    }

    /**
     * Returns the URL-safe Base64 encoded SHA-256 hash of the given value,
     * or null if the hashing algorithm is not available.
     */
    @JvmStatic
    fun hash(value: String): String? {
        var digest: ByteArray? = null
        try {
            val md = MessageDigest.getInstance(HASH_TYPE)

            // copy our data that we want to hash
            md.update(value.toByteArray(StandardCharsets.UTF_8))

            // create a hash value
            digest = md.digest()
        } catch (e: NoSuchAlgorithmException) {
            // in the case where we get an exception, we return a null object
        }

        // we only want the left-most NUM_HASHED_BYTES of the result
        digest = digest?.copyOfRange(0, NUM_HASHED_BYTES)

        // base64 - URL safe alphabet, without padding and line wrapping
        val encoded: String? = digest?.let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }

        // keep only the first NUM_BASE64_CHAR characters
        return encoded?.substring(0, NUM_BASE64_CHAR)
    }

    /**
     * Returns the SHA-256 hash of the message, or null if the algorithm is not available.
     * The returned message is an array of bytes, instead of an array of String (hex format)
     */
    private fun sha256(message: String): ByteArray? {
        return try {
            val md: MessageDigest = MessageDigest.getInstance("SHA-256")
            md.digest(message.toByteArray(StandardCharsets.UTF_8))
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }

    fun decodeAndVerifyJWTToken(
        jwtToken: String,
        userId: String,
    ): Boolean {
        val secretKey: SecretKey = generateSecretKey(userId)

        val jwtParser: JwtParser =
            Jwts.parserBuilder()
                .setSigningKey(secretKey)
                .build()

        return try {
            val claims: Claims =
                jwtParser.parseClaimsJws(
                    jwtToken,
                ).body
            claims.subject == userId
        } catch (ex: Exception) {
            false
        }
    }

    fun getAccountHubURL(
        url: String,
        userId: String,
        containerId: String,
    ): Uri {
        check(ProductConfig.productVal == ProductConfig.Product.SAMSUNG_SDK) {
            "wrong product"
        }
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(CLIENT_ID, "mobile-android")
            .appendQueryParameter("androidSDK", encodeJWTToken(userId, containerId))
            .build()
    }

    fun getAutoLoginURL(
        url: String,
        state: String,
        userId: String,
        containerId: String,
        sdkAutologinFlows: SdkAutologinFlows,
    ): Uri {
        check(ProductConfig.productVal == ProductConfig.Product.SAMSUNG_SDK) {
            "wrong product"
        }
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(CLIENT_ID, "mobile-android")
            .appendQueryParameter(QUERY_PARAM_STATE, state)
            .appendQueryParameter(QUERY_PARAM_SID, hash(userId + state))
            .appendQueryParameter(QUERY_PARAM_FLOW_KEY, WebFlows.AUTOLOGIN.value)
            .appendQueryParameter("androidSDK", encodeJWTToken(userId, containerId))
            .appendQueryParameter(QUERY_PARAM_FORWARD_KEY, sdkAutologinFlows.value)
            .build()
    }

    fun getLoginURL(
        url: String,
        challenge: String,
        userId: String,
        containerId: String,
    ): Uri {
        check(ProductConfig.productVal == ProductConfig.Product.SAMSUNG_SDK) {
            "wrong product"
        }
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(CLIENT_ID, "mobile-android")
            .appendQueryParameter(CODE_CHALLENGE, challenge)
            .appendQueryParameter("androidSDK", encodeJWTToken(userId, containerId))
            .appendQueryParameter(QUERY_PARAM_FLOW_KEY, WebFlows.WELCOME.value)
            .build()
    }

    fun getPremiumFlowURL(
        url: String,
        userId: String,
        containerId: String,
    ): Uri {
        check(ProductConfig.productVal == ProductConfig.Product.SAMSUNG_SDK) {
            "wrong product"
        }
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(CLIENT_ID, "mobile-android")
            .appendQueryParameter("androidSDK", encodeJWTToken(userId, containerId))
            .build()
    }

    enum class WebFlows(val value: String) {
        WELCOME("welcome"),
        AUTOLOGIN("autologin"),
    }
}
