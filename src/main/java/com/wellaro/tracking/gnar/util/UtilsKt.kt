package com.wellaro.tracking.gnar.util

import java.util.Locale

/**
 * Confirms whether a given string contains at least one punctuation sign.
 */
fun String.containsPunctuations() = any { (it in PunctuationSet.punctuations) }

/**
 * Locale("en", "US") with "USD" gives "en_US@currency=USD".
 */
fun getPremiumLocale(locale: Locale, currencyCode: String) = "$locale@currency=$currencyCode"

/**
 * Only an inner space counts; words split only by tabs or newlines do not.
 */
fun String.isMultiword() = trim().contains(" ")
