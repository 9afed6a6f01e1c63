package com.wellaro.auth.ext

import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import java.net.HttpCookie

private const val COOKIE_CONTAINER_ID = "gnar_containerId"

/** The Cookie header value for a grauth token, with the container id and tdi. */
fun buildCookiesMap(containerId: String, token: GrauthTokenPojo, tdi: String): String = mapOf(
    COOKIE_GRAUTH to token.grauth,
    COOKIE_CSRF to token.csrf,
    COOKIE_TDI to tdi,
    COOKIE_CONTAINER_ID to containerId,
).filterValues { it.isNotEmpty() }
    .entries.joinToString(";") { HttpCookie(it.key, it.value).toString() }

fun String.buildCookies(token: GrauthTokenPojo): String = buildCookiesMap(this, token, token.tdi)

/** The X-CSRF-Token header value. */
fun GrauthTokenPojo.buildCsrf(): String = csrf
