/*
 * Builds OAuth sign-in URLs that carry a code challenge and derives that challenge as an unpadded
 * url-safe SHA-256 digest. It also assembles common request headers with auth cookies and opens
 * the claimed-user email login screen. Base URLs come from one shared AuthUrls instance.
 */
@file:JvmName("AuthUtilsKt")

package com.wellaro.auth

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.android.gms.common.util.Base64Utils
import com.wellaro.android.keyboard.login.Auth2EmailLogin
import com.wellaro.logging.Logger

import java.net.HttpCookie
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.HashMap

private val TAG: String = "AuthUtils"

private var authUrls: AuthUrls = AuthUrls()

// OAuth2 constants
private val CLIENT_ID = "client_id"
private val CODE_CHALLENGE = "code_challenge"
private val HASH_TYPE = "SHA-256"
private val NUM_HASHED_BYTES = 32  // Hashed with SHA-256, thus 256/8 = 32
/**
 * 32 bytes are 256 bits, and at 6 bits per base64 character that needs ceil(256/6) = 43 characters
 * without padding.
 */
private val NUM_BASE64_CHAR = 43

// claimed user url param
private val BUSINESS_JOIN = "business_join"

fun getOAuthURL(challenge: String): Uri {
    val uriBuilder = Uri.parse(authUrls.urlBaseOAuthSignIn).buildUpon()
            .appendQueryParameter(CLIENT_ID, "mobile-android")

    uriBuilder.appendQueryParameter(CODE_CHALLENGE, challenge)
    return uriBuilder.build()
}

fun getClaimedUserLoginUrl(challenge: String?): Uri {
    val uriBuilder = Uri.parse(authUrls.urlClaimedUserSignIn).buildUpon()
            .appendQueryParameter(BUSINESS_JOIN, "1")
            .appendQueryParameter(CLIENT_ID, "mobile-android")
            .appendQueryParameter(CODE_CHALLENGE, challenge)
    return uriBuilder.build()
}

// Hash the given string using SHA_256 and return the base64 representation
fun hash(value: String): String? {
    val modulus = 256  // SHA256
    val numBits = 8
    return try {
        val digest = MessageDigest.getInstance(HASH_TYPE)
        digest.update(value.toByteArray(StandardCharsets.UTF_8))
        var hashed = digest.digest()

        // Take fist 256 bits
        hashed = Arrays.copyOfRange(hashed, 0, modulus / numBits)

        // SHA-256 yields exactly 32 bytes, so the earlier copy keeps all of them, and the
        // 43-character cut below keeps the whole unpadded encoding.
        var encodedHash = Base64Utils.encodeUrlSafeNoPadding(hashed)

        // Populate base 64 digest
        encodedHash = encodedHash.substring(0, NUM_BASE64_CHAR)
        encodedHash
    } catch (ex: NoSuchAlgorithmException) {
        // Returns null instead of throwing when the JVM lacks SHA-256, so callers must handle a
        // null challenge.
        Logger.error(TAG, "hash:NoSuchAlgorithm$ex")
        null
    }
}

@JvmOverloads
fun populateCommonHeaderProperties(authData: AuthData?, userId: String, originURL: String = "https://mobile-android.client.example"): Map<String, String> {
    val properties = HashMap<String, String>()

    // Assemble common request headers
    properties.put("Origin", originURL)
    properties.put("X-Client-Type", "mobile-android")
    properties.put("X-Client-Version", "1.9.20.3")

    // The container id is added only for a non-empty userId. The Cookie and CSRF headers are added
    // only when authData is present, and the CSRF one only if its token is non-empty.
    if (userId.isNotEmpty()) properties.put("X-Container-Id", userId)

    authData?.let {
        properties["Cookie"] = populateCookiewithAuthData(authData)
        val csrf: String? = it.csrf
        if (csrf?.isNotEmpty() == true) properties.put("X-CSRF-Token", it.csrf)
    }

    return properties
}

fun signInWithClaimedUser(context: Context) {
    context.startActivity(Intent(context, Auth2EmailLogin::class.java).apply {
        putExtra("FLAG_SIGN_IN_CLAIMED_USER", true)
        // Starting an activity from a non-activity context, such as a service, requires a new
        // task.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}

private fun populateCookiewithAuthData(authData: AuthData): String {
    // grauth is always included, while csrf-token and tdi are appended with ';' separators only
    // when non-empty.
    var cookie = HttpCookie("grauth", authData.grauth).toString()
    if (authData.csrf.isNotEmpty()) {
        cookie += ";" + HttpCookie("csrf-token", authData.csrf).toString()
    }
    if (authData.tdi.isNotEmpty()) {
        cookie += ";" + HttpCookie("tdi", authData.tdi).toString()
    }
    return cookie
}
