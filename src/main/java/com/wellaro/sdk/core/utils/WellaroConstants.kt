package com.wellaro.sdk.core.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import app.product.ProductConfig

object WellaroConstants {

    /**
     * Where the CAPI socket is for each server environment. TEST is a server on this machine,
     * whose address [testBaseUrl] holds.
     */
    object CapiUrl {
        @Volatile
        var testBaseUrl: String = "ws://localhost:8080/freews"

        fun getBaseUrl(environment: ProductConfig.Environment2): String = when (environment) {
            ProductConfig.Environment2.PROD -> "wss://capi.wellaro.example/freews"
            ProductConfig.Environment2.QA -> "wss://capi-qa.wellaro.example/freews"
            ProductConfig.Environment2.TEST -> testBaseUrl
        }
    }

    /**
     * Where the configuration REST API (the Cheetah and suggestion-bundle settings) is for each
     * server environment. TEST is a server on this machine, whose address [testBaseUrl] holds.
     */
    object SettingsUrl {
        @Volatile
        var testBaseUrl: String = "http://localhost:8080/"

        fun getBaseUrl(environment: ProductConfig.Environment2): String = when (environment) {
            ProductConfig.Environment2.PROD -> "https://capi.wellaro.example/"
            ProductConfig.Environment2.QA -> "https://capi-qa.wellaro.example/"
            ProductConfig.Environment2.TEST -> testBaseUrl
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
