/*
 * Holds the characters that containsPunctuations checks each string character against.
 */
package com.wellaro.tracking.gnar.util

object PunctuationSet {
    val punctuations = listOf(',', '?', '!', '.', ':', ';')
}
