package com.wellaro.auth.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory

/**
 * Replacement of the auth back end, on loopback: the OAuth token endpoint (anonymous, PKCE code
 * exchange, refresh, grauth migration), revoke, userinfo, the grauth anonymous endpoint and logout, the
 * account properties, the web sign-in page that issues codes and the legacy keyboard's email login
 * (a grauth session for an account's password); over HTTPS when started with tls. It issues its own random tokens,
 * keeps them with their owner and expiry, and refuses unknown or expired ones.
 */
class AuthServer : Dispatcher() {

    class Account(
        val id: Long,
        val email: String,
        val premium: Boolean,
        val anonymous: Boolean,
        val password: String? = null,
        val properties: MutableMap<String, String> = ConcurrentHashMap(),
    )

    private class Grant(val account: Account, val expiresAtMs: Long)
    private class PendingCode(val account: Account, val challenge: String, val clientId: String)

    private val server = MockWebServer()
    private val random = SecureRandom()
    private var nextId = 1000L

    /** The server's clock; tests move it forward to let tokens expire. */
    @Volatile
    var nowMs: Long = System.currentTimeMillis()

    var accessTokenLifetimeSec = 3600L
    var refreshTokenLifetimeSec = TimeUnit.DAYS.toSeconds(30)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val codes = ConcurrentHashMap<String, PendingCode>()
    private val accessTokens = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, Grant>()
    private val grauthTokens = ConcurrentHashMap<String, Account>()
    private val containerProperties = ConcurrentHashMap<String, MutableMap<String, String>>()

    /** Every request the server answered, in order. */
    val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    private val certificate by lazy { HeldCertificate.Builder().addSubjectAlternativeName("localhost").build() }

    /** With tls, the server answers HTTPS under its own certificate, which [clientSocketFactory] trusts. */
    fun start(tls: Boolean = false): AuthServer = apply {
        server.dispatcher = this
        if (tls) server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.start()
    }

    val clientSocketFactory: SSLSocketFactory
        get() = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build().sslSocketFactory()

    fun stop() = server.shutdown()

    /** Base URL of the server, ending in "/". */
    val baseUrl: String get() = server.url("/").toString()

    fun addAccount(email: String, premium: Boolean = false, password: String? = null): Account =
        Account(nextId++, email, premium, anonymous = false, password = password).also { accounts[email] = it }

    /** A grauth session of [account], as the pre-OAuth back end would have issued it. */
    fun issueGrauth(account: Account): String = newToken().also { grauthTokens[it] = account }

    fun accountOf(accessToken: String): Account? = validGrant(accessTokens, accessToken)?.account

    fun isRefreshTokenActive(refreshToken: String): Boolean = validGrant(refreshTokens, refreshToken) != null

    /**
     * The web sign-in page: [email] signs in and the page redirects to [redirectUri] with a code
     * bound to [codeChallenge] and the given state. Returns the redirect URL.
     */
    fun signIn(email: String, clientId: String, codeChallenge: String, redirectUri: String, state: String): String {
        val account = accounts[email] ?: error("no account $email")
        val code = newToken()
        codes[code] = PendingCode(account, codeChallenge, clientId)
        val separator = if ('?' in redirectUri) "&" else "?"
        return redirectUri + separator + "code=" + URLEncoder.encode(code, "UTF-8") +
            "&state=" + URLEncoder.encode(state, "UTF-8")
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests += request
        val path = request.requestUrl?.encodedPath.orEmpty()
        return when {
            path == "/v4/api/oauth2/token" && request.method == "POST" -> token(request)
            path == "/v4/api/revoke-by-refresh-token" && request.method == "POST" -> revoke(request)
            path == "/v4/api/userinfo" -> userInfo(request)
            path == "/v3/user/oranonymous" -> grauthAnonymous(request)
            path == "/v3/api/logout" && request.method == "GET" -> grauthLogout(request)
            path == "/v3/api/login" && request.method == "POST" -> emailLogin(request)
            path == "/api/props/v2" -> properties(request)
            path == "/signin" -> signInPage(request)
            else -> error(404, "not_found")
        }
    }

    private fun token(request: RecordedRequest): MockResponse {
        val body = parse(request) ?: return error(400, "invalid_request")
        val clientId = body.string("client_id") ?: return error(400, "invalid_client")
        return when (body.string("grant_type")) {
            "urn:ietf:params:oauth:grant-type:client_id" -> {
                val account = Account(nextId++, "", premium = false, anonymous = true)
                tokens(account, body.string("device_id"))
            }
            "authorization_code" -> {
                val code = body.string("authorization_code") ?: return error(400, "invalid_request")
                val pending = codes.remove(code) ?: return error(400, "invalid_grant")
                val verifier = body.string("code_verifier").orEmpty()
                if (pending.clientId != clientId || challengeOf(verifier) != pending.challenge) {
                    return error(400, "invalid_grant")
                }
                tokens(pending.account, body.string("device_id"))
            }
            "refresh_token" -> {
                val refreshToken = body.string("refresh_token").orEmpty()
                val grant = validGrant(refreshTokens, refreshToken) ?: return error(401, "invalid_grant")
                refreshTokens.remove(refreshToken)
                tokens(grant.account, null)
            }
            "urn:ietf:params:oauth:grant-type:token-exchange" -> {
                val grauth = body.string("subject_token").orEmpty()
                val cookieGrauth = cookie(request, "grauth")
                val account = grauthTokens[grauth]
                if (account == null || cookieGrauth != grauth) return error(401, "invalid_grant")
                tokens(account, body.string("device_id"))
            }
            else -> error(400, "unsupported_grant_type")
        }
    }

    private fun revoke(request: RecordedRequest): MockResponse {
        val account = bearerAccount(request) ?: return error(401, "invalid_token")
        val body = parse(request) ?: return error(400, "invalid_request")
        val refreshToken = body.string("refresh_token").orEmpty()
        val grant = refreshTokens[refreshToken]
        if (grant == null || grant.account !== account) return error(400, "invalid_grant")
        refreshTokens.remove(refreshToken)
        accessTokens.entries.removeIf { it.value.account === account }
        return MockResponse().setResponseCode(200).setBody("ok")
    }

    private fun userInfo(request: RecordedRequest): MockResponse {
        val account = bearerAccount(request) ?: return error(401, "invalid_token")
        return json(userJson(account))
    }

    private fun grauthAnonymous(request: RecordedRequest): MockResponse {
        val existing = cookie(request, "grauth")?.let { grauthTokens[it] }
        if (request.method == "GET" && request.getHeader("X-CSRF-Token") != null && existing == null) {
            return error(401, "invalid_token")
        }
        val account = existing ?: Account(nextId++, "", premium = false, anonymous = true)
        val grauth = issueGrauth(account)
        return json(userJson(account))
            .addHeader("Set-Cookie", "grauth=$grauth; Max-Age=86400; Path=/")
            .addHeader("Set-Cookie", "csrf-token=${newToken()}; Path=/")
    }

    /** The grauth session of the cookie ends. */
    private fun grauthLogout(request: RecordedRequest): MockResponse {
        val grauth = cookie(request, "grauth") ?: return error(401, "invalid_token")
        grauthTokens.remove(grauth) ?: return error(401, "invalid_token")
        return MockResponse().setResponseCode(200)
    }

    /** The legacy email login: the account's password opens a grauth session; the answer nests the user. */
    private fun emailLogin(request: RecordedRequest): MockResponse {
        val login = parse(request)?.get("email_login") as? JsonObject ?: return error(400, "REQUIRED_FIELDS")
        val account = accounts[login.string("email")]
        if (account?.password == null || account.password != login.string("password")) return error(401, "INVALID_CREDENTIALS")
        return json(buildJsonObject { put("user", userJson(account)); put("action", "LOGIN") })
            .addHeader("Set-Cookie", "grauth=${issueGrauth(account)}; Path=/")
            .addHeader("Set-Cookie", "csrf-token=${newToken()}; Path=/")
    }

    /**
     * The data API's properties: of the account of a Bearer token when one is sent (a bad one is
     * refused), else of the installation named by X-Container-Id.
     */
    private fun properties(request: RecordedRequest): MockResponse {
        val properties = if (request.getHeader("Authorization") != null) {
            bearerAccount(request)?.properties ?: return error(401, "invalid_token")
        } else {
            val container = request.getHeader("X-Container-Id") ?: return error(401, "invalid_token")
            containerProperties.getOrPut(container) { ConcurrentHashMap() }
        }
        if (request.method == "POST") {
            val body = parse(request) ?: return error(400, "invalid_request")
            body.forEach { (key, value) -> properties[key] = value.jsonPrimitive.content }
            return MockResponse().setResponseCode(200)
        }
        return json(buildJsonObject { properties.forEach { (k, v) -> put(k, v) } })
    }

    /** Properties of an installation (container id), as stored on the server. */
    fun containerProperties(containerId: String): Map<String, String> =
        containerProperties[containerId].orEmpty()

    /** The sign-in page, driven by query parameters (login_hint names the account). */
    private fun signInPage(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(400, "invalid_request")
        val email = url.queryParameter("login_hint") ?: return error(400, "login_required")
        if (!accounts.containsKey(email)) return error(400, "access_denied")
        val location = signIn(
            email = email,
            clientId = url.queryParameter("client_id").orEmpty(),
            codeChallenge = url.queryParameter("code_challenge") ?: return error(400, "invalid_request"),
            redirectUri = url.queryParameter("redirect_uri") ?: return error(400, "invalid_request"),
            state = url.queryParameter("state").orEmpty(),
        )
        return MockResponse().setResponseCode(302).addHeader("Location", location)
    }

    private fun tokens(account: Account, deviceId: String?): MockResponse {
        val access = newToken()
        val refresh = newToken()
        accessTokens[access] = Grant(account, nowMs + TimeUnit.SECONDS.toMillis(accessTokenLifetimeSec))
        refreshTokens[refresh] = Grant(account, nowMs + TimeUnit.SECONDS.toMillis(refreshTokenLifetimeSec))
        return json(buildJsonObject {
            put("access_token", access)
            put("refresh_token", refresh)
            put("expires_in", accessTokenLifetimeSec)
            put("token_type", "Bearer")
            deviceId?.let { put("device_id", it) }
        })
    }

    private fun userJson(account: Account) = buildJsonObject {
        put("id", account.id)
        put("type", if (account.premium) "Premium" else "Free")
        put("email", account.email)
        put("name", account.email.substringBefore('@'))
        put("firstName", account.email.substringBefore('@'))
        put("anonymous", account.anonymous)
        put("free", !account.premium)
        put("isTest", false)
    }

    private fun validGrant(grants: Map<String, Grant>, token: String): Grant? =
        grants[token]?.takeIf { it.expiresAtMs > nowMs }

    private fun bearerAccount(request: RecordedRequest): Account? {
        val header = request.getHeader("Authorization") ?: return null
        if (!header.startsWith("Bearer ")) return null
        return validGrant(accessTokens, header.removePrefix("Bearer "))?.account
    }

    private fun cookie(request: RecordedRequest, name: String): String? =
        request.headers.values("Cookie")
            .flatMap { it.split(';') }
            .map { it.trim() }
            .firstOrNull { it.startsWith("$name=") }
            ?.substringAfter('=')?.trim('"')

    private fun parse(request: RecordedRequest): JsonObject? =
        runCatching { Json.parseToJsonElement(request.body.readUtf8()).jsonObject }.getOrNull()

    private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.content

    private fun json(value: JsonObject) = MockResponse()
        .setResponseCode(200)
        .addHeader("Content-Type", "application/json")
        .setBody(value.toString())

    private fun error(code: Int, error: String) = MockResponse()
        .setResponseCode(code)
        .addHeader("Content-Type", "application/json")
        .setBody(buildJsonObject { put("error", error) }.toString())

    private fun newToken(): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also(random::nextBytes))

    companion object {
        /** The PKCE S256 challenge of a verifier. */
        fun challengeOf(verifier: String): String =
            Base64.getUrlEncoder().withoutPadding()
                .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
    }
}
