package com.wellaro.sdk.core.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes

object WellaroConstants {

    /**
     * Where the CAPI socket is. [environment] is the setting the socket factory reads; TEST is a
     * server on this machine whose address [testBaseUrl] holds.
     */
    object CapiUrl {
        enum class Environment { PROD, QA, TEST }

        @Volatile
        var environment: Environment = Environment.PROD

        @Volatile
        var testBaseUrl: String = "ws://localhost:8080/freews"

        fun getBaseUrl(environment: Environment): String = when (environment) {
            Environment.PROD -> "wss://capi.wellaro.example/freews"
            Environment.QA -> "wss://capi-qa.wellaro.example/freews"
            Environment.TEST -> testBaseUrl
        }
    }

    /**
     * The whole text in the given colour, optionally bold or struck through.
     */
    fun spannableTextWithStyle(
        resourceProvider: ResourceProvider,
        text: String,
        @ColorRes colorId: Int,
        isBold: Boolean = false,
        isStrikeThrough: Boolean = false
    ): Spannable {
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(resourceProvider.getColor(colorId)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (isBold) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (isStrikeThrough) {
            spannable.setSpan(StrikethroughSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
