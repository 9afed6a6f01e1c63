package com.wellaro.infra.ext

import android.net.Uri
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats a time in milliseconds with the given pattern. */
fun applyFormat(timeMillis: Long, pattern: String): String =
    SimpleDateFormat(pattern, Locale.US).format(Date(timeMillis))

/** The query parameters of the uri; for a repeated name the first value is kept. */
fun getQueryParameters(uri: Uri): Map<String, String> =
    uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }

fun getUri(url: String): Uri = Uri.parse(url)

/** Null when the uri is not an http(s) URL. */
fun Uri.toUrl(): HttpUrl? = toString().toHttpUrlOrNull()
